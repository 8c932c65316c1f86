/*
 * Something that runs the viewer's menu commands by name.
 */
package com.adobe.acrobat;

public interface ViewerCommand {

	void execMenuItem(String commandName) throws Exception;
}

/*
 * Where a Transactor's transaction runs: the context decides what happens to its exceptions.
 */
package com.adobe.pe.notify;

public interface TransactionExecutionContext {

	void execute(Transactor transactor) throws Exception;
}

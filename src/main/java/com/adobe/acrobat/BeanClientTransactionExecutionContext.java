/*
 * Runs the bean's transactions and keeps the last exception, which throwLastException hands on.
 */
package com.adobe.acrobat;

import com.adobe.pe.notify.TransactionExecutionContext;
import com.adobe.pe.notify.Transactor;
import com.adobe.util.Log;

class BeanClientTransactionExecutionContext implements TransactionExecutionContext {

	private Exception lastException;

	public void execute(Transactor transactor) {
		try {
			transactor.run(this);
		} catch (Exception e) {
			Log.log("Transaction failed: " + e);
			lastException = e;
		}
	}

	void throwLastException() throws Exception {
		Exception e = lastException;
		lastException = null;
		if (e != null) {
			throw e;
		}
	}
}

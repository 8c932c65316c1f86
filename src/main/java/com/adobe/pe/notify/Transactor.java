/*
 * Builds the changes of one transaction. commit() runs buildChanges in a new Transaction;
 * commit(context) runs it in the given execution context.
 */
package com.adobe.pe.notify;

public abstract class Transactor {

	protected abstract void buildChanges(Transaction t) throws Exception;

	public void commit() throws Exception {
		run(null);
	}

	public void commit(TransactionExecutionContext context) throws Exception {
		if (context == null) {
			run(null);
		} else {
			context.execute(this);
		}
	}

	/** Runs buildChanges in a new Transaction begun in the given context. */
	public void run(TransactionExecutionContext context) throws Exception {
		Transaction t = new Transaction();
		t.begin(context);
		try {
			buildChanges(t);
		} finally {
			t.finish();
		}
	}
}

// Replacement for xUtils3: the checked exception of every database operation.
package org.xutils.ex;

public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}

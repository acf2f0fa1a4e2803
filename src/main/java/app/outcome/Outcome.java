/*
 * A BaseResult with a code: the no-argument constructor gives type NONE and code 1, and the int
 * constructor gives type ERROR and code 0.
 */
package app.outcome;

import results.BaseResult;
import results.ResultType;

public final class Outcome extends BaseResult {
    public final int code;

    public Outcome() {
        super(ResultType.NONE);
        this.code = 1;
    }

    public Outcome(int value) {
        super(ResultType.ERROR);
        this.code = 0;
    }
}

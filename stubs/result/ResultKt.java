package result;

/**
 * Stand-in for kotlin.Result's exceptionOrNull, which Java cannot call under its real name: hands
 * the call on to the failure kotlin.Result holds.
 */
public final class ResultKt {
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
    }
}

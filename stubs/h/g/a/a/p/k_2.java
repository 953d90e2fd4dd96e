package h.g.a.a.p;

/** Play services' SuccessContinuation under the shrunk name k_2 the ML pieces implement: then(result) gives the next task. */
public interface k_2<TResult, TContinuationResult> {

    l_2<TContinuationResult> then(TResult result) throws Exception;
}

package core;

/**
 * This Interface abstracts the process to different supervisors classes to
 * execute or catch any exception the async method run when called to
 * supervisors. ERROR is the result type of the process to be executed on
 * error. EXECUTION is the result type of the process needed to be executed on
 * the result the async method has achieved
 */
public interface DSCallBack<ERROR, EXECUTION> {

    /**
     * This method is the process to be executed if post execute is called when
     * the async process finished
     *
     * @param result
     * @return EXECUTION result
     */
    public EXECUTION execute(String result);

    /**
     * This method is the process to be executed on any error raised on the
     * async thread running
     *
     * @param e error exception
     * @return ERROR result
     */
    public ERROR onError(Exception e);

}

/*
 * Tracks a named SDK task's execution state: the task counts as executing from construction until
 * complete or setError is called, and toString reports the name with that flag. The no-argument
 * setError delegates with code 500 and message "Error".
 */
package com.gardafen.members.sdk;

public final class TDTask {
    private boolean isCancelled;
    private String name      = "";
    private boolean isExecuting = true;
    public TDTask(String _name) {
        name = _name;
        long startTime = System.currentTimeMillis();
    }
    public void setError() {
        setError(500, "Error");
    }
    public void setError(int errorCode, String errorMessage) {
        isExecuting = false;
        long endTime = System.currentTimeMillis();
    }
    @Override
    public String toString() {
        return "Gardafen SDK task: " + this.name + ", execution status: " + this.isExecuting;
    }
    public boolean isCancelled() {
        return isCancelled;
    }
    public void complete() {
        isExecuting = false;
        long endTime = System.currentTimeMillis();
    }
}

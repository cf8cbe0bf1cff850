/*
 * Wraps an ActionCallback so that its success and failure notifications are either forwarded at
 * once or posted as tasks to a Dispatcher. The choice depends on the dispatchOnMain flag, which is
 * read from a dispatch policy in the constructor. Both callbacks do nothing when delegate is null.
 */
package com.soltefen.mobile;

import com.soltefen.mobile.dispatch.DefaultDispatchPolicy;
import com.soltefen.mobile.dispatch.Dispatcher;
import com.soltefen.mobile.dispatch.Tasks;
import com.soltefen.mobile.util.ForTesting;

public class CallbackDispatcher implements Glassbox.ActionCallback {

    public Glassbox.ActionCallback delegate;
    public Dispatcher dispatcher;
    public boolean dispatchOnMain;

    /**
     * The policy is asked only once, here, so later changes to the policy do not affect this
     * instance.
     */
    @ForTesting
    public CallbackDispatcher(Dispatcher.Policy builder,
                                 Dispatcher dispatcher,
                                 Glassbox.ActionCallback o) {
        dispatchOnMain = builder.dispatchOnMain();
        delegate = o;
        this.dispatcher = dispatcher;
    }

    /**
     * Same as the other constructor, except that the flag comes from a new DefaultDispatchPolicy.
     */
    public CallbackDispatcher(Dispatcher dispatcher,  Glassbox.ActionCallback o) {
        dispatchOnMain = new DefaultDispatchPolicy().dispatchOnMain();
        delegate = o;
        this.dispatcher = dispatcher;
    }

    @Override
    public void onFailure( final Throwable t) {
        if (delegate != null) {
            // In the posted task, the delegate field is read when the task executes, not when it
            // is posted.
            if (dispatchOnMain) {
                dispatcher.post(new Tasks.Task() {

                    @Override
                    public void execute() {
                        delegate.onFailure(t);
                    }
                });
            } else {
                delegate.onFailure(t);
            }
        }
    }

    @Override
    public void onSuccess() {
        if (delegate != null) {
            if (dispatchOnMain) {
                dispatcher.post(new Tasks.Task() {

                    @Override
                    public void execute() {
                        delegate.onSuccess();
                    }
                });
            } else {
                delegate.onSuccess();
            }
        }
    }
}

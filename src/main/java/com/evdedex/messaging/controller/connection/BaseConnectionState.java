/*
 * Base of a hierarchical connection state machine in which each state may have a parent. Each
 * event type has its own visit overload, and any event a state does not override is handed up the
 * parent chain. The root has a null parent, so an event that no state in the chain overrides is
 * silently dropped there. Entry and exit hooks climb the chain the same way, so entering or
 * leaving a child also runs its ancestors' hooks unless a subclass overrides them without calling
 * super. States report not connected and not connecting unless a subclass says otherwise.
 */
package com.evdedex.messaging.controller.connection;

import com.evdedex.infra.statemachine.interfaces.IState;
import com.evdedex.messaging.controller.connection.connectionevents.BackgroundEvent;
import com.evdedex.messaging.controller.connection.connectionevents.BackgroundTimeOutEvent;
import com.evdedex.messaging.controller.connection.connectionevents.ConnectEvent;
import com.evdedex.messaging.controller.connection.connectionevents.DisconnectEvent;
import com.evdedex.messaging.controller.connection.connectionevents.ForegroundEvent;
import com.evdedex.messaging.controller.connection.connectionevents.NetworkAvailableEvent;
import com.evdedex.messaging.controller.connection.connectionevents.NetworkLostEvent;
import com.evdedex.messaging.controller.connection.connectionevents.RunTaskEvent;
import com.evdedex.messaging.controller.connection.connectionevents.SecondaryConnectEvent;
import com.evdedex.messaging.controller.connection.connectionevents.SecondaryTaskSuccessEvent;
import com.evdedex.messaging.controller.connection.connectionevents.SendStateEvent;
import com.evdedex.messaging.controller.connection.connectionevents.ServiceOffEvent;
import com.evdedex.messaging.controller.connection.connectionevents.ServiceOnEvent;
import com.evdedex.messaging.controller.connection.connectionevents.ShutDownEvent;
import com.evdedex.messaging.controller.connection.connectionevents.SocketProblemEvent;
import com.evdedex.messaging.controller.connection.connectionevents.TaskFailedEvent;
import com.evdedex.messaging.controller.connection.connectionevents.TaskSuccessEvent;
import com.evdedex.messaging.controller.connection.connectionevents.TaskTimeOutEvent;

/**
 * This is the base state object for all connection events.
 * Each state determines what to do with each event; by default an event is passed on to the parent state.
 */
public abstract class BaseConnectionState implements IState {

    /**
     * Package-private and not final, so code in this package can change a state's parent after
     * construction.
     */
    BaseConnectionState parent;
    protected final String name;
    /**
     * Log tag taken from the subclass's className argument, kept apart from the display name that
     * toString returns.
     */
    protected final String TAG;

    public BaseConnectionState(BaseConnectionState parent, String name, String className) {
        this.parent = parent;
        this.name = name;
        this.TAG = className;
    }

    /**
     * Builds a root state, for which every default handler below becomes a no-op because there is
     * no parent to delegate to.
     */
    public BaseConnectionState(String name, String className) {
        this(null, name, className);
    }

    /*########## Actions general to all connection steps ##########*/

    @Override
    public void actionOnEntry() {
        // By default this delegates up the chain. For a chain Root to A to B, entering B also runs
        // A's entry and then Root's; a subclass that overrides this decides whether to call super.
        if (parent != null) parent.actionOnEntry();
    }

    @Override
    public void actionOnExit() {
        // Exit mirrors entry: the parent's exit action runs, and so on recursively up to the root.
        if (parent != null) parent.actionOnExit();
    }

    @Override
    public String toString() {
        return name;
    }

    /*########## Events for all connection steps  ##########*/
    public void visit(DisconnectEvent disconnectEvent) {
        // Every visit overload follows this pattern. A subclass overrides only the events it
        // handles, and the rest bubble up to the nearest ancestor that overrides them.
        if (parent != null) parent.visit(disconnectEvent);
    }

    public void visit(ConnectEvent connectEvent) {
        if (parent != null) parent.visit(connectEvent);
    }

    public void visit(TaskSuccessEvent taskSuccessEvent) {
        if (parent != null) parent.visit(taskSuccessEvent);
    }

    public void visit(SecondaryTaskSuccessEvent secondaryTaskSuccessEvent) {
        if (parent != null) parent.visit(secondaryTaskSuccessEvent);
    }

    public void visit(TaskFailedEvent taskFailedEvent) {
        if (parent != null) parent.visit(taskFailedEvent);
    }

    public void visit(RunTaskEvent runTaskEvent) {
        if (parent != null) parent.visit(runTaskEvent);
    }

    public void visit(TaskTimeOutEvent taskTimeOutEvent) {
        if (parent != null) parent.visit(taskTimeOutEvent);
    }

    public void visit(ShutDownEvent shutDownEvent) {
        if (parent != null) parent.visit(shutDownEvent);
    }

    public void visit(ServiceOnEvent serviceOnEvent) {
        if (parent != null) parent.visit(serviceOnEvent);
    }

    public void visit(ServiceOffEvent serviceOffEvent) {
        if (parent != null) parent.visit(serviceOffEvent);
    }

    public void visit(ForegroundEvent foregroundEvent) {
        if (parent != null) parent.visit(foregroundEvent);
    }

    public void visit(BackgroundEvent backgroundEvent) {
        if (parent != null) parent.visit(backgroundEvent);
    }

    public void visit(BackgroundTimeOutEvent backgroundTimeOutEvent) {
        if (parent != null) parent.visit(backgroundTimeOutEvent);
    }

    public void visit(SendStateEvent sendStateEvent) {
        if (parent != null) parent.visit(sendStateEvent);
    }

    public void visit(NetworkLostEvent networkLostEvent) {
        if (parent != null) parent.visit(networkLostEvent);
    }

    public void visit(NetworkAvailableEvent networkAvailableEvent) {
        if (parent != null) parent.visit(networkAvailableEvent);
    }

    public void visit(SecondaryConnectEvent secondaryConnectEvent) {
        if (parent != null) parent.visit(secondaryConnectEvent);
    }

    public void visit(SocketProblemEvent socketProblemEvent) {
        if (parent != null) parent.visit(socketProblemEvent);
    }

    /**
     * Only states that override this report a live connection; the default, including for the
     * root, is false.
     */
    public boolean isConnected() {
        return false;
    }

    /**
     * Same default for the connecting flag, which is overridden separately from isConnected.
     */
    public boolean isConnecting() {
        return false;
    }
}

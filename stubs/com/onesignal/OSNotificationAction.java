// Stand-in for OneSignal's notification action (see OneSignal.java): Opened for a tap on the
// notification, ActionTaken with the button's id for a tap on one of its buttons.
package com.onesignal;

public class OSNotificationAction {
    public enum ActionType { Opened, ActionTaken }

    private final String actionId;

    OSNotificationAction(String actionId) {
        this.actionId = actionId;
    }

    public ActionType getType() {
        return actionId == null ? ActionType.Opened : ActionType.ActionTaken;
    }

    public String getActionId() {
        return actionId;
    }
}

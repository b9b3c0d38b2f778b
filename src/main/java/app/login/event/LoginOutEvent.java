package app.login.event;

/**
 * Posted on EventBus when the user's token is no longer valid; screens then return to login.
 */
public class LoginOutEvent {
}

package event;

/**
 * Posted by MinePresenter after it has saved the account it fetched.
 */
public class AccountChangedEvent {
}

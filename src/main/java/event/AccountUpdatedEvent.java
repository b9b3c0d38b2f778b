package event;

/**
 * Posted after the account was fetched again and saved (MainPresenter posts it sticky).
 */
public class AccountUpdatedEvent {
}

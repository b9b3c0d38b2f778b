package event;

/**
 * Posted (sticky) after the account was fetched again and saved with SpUtils.saveAccount.
 */
public class AccountUpdatedEvent {
}

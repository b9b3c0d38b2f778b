package event;

/**
 * Posted after new notification messages were stored.
 */
public class NotifyListUpdatedEvent {
}

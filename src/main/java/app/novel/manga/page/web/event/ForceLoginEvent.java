package app.novel.manga.page.web.event;

/**
 * Posted after a login that an H5 page asked for; the page that asked is loaded again.
 */
public class ForceLoginEvent {
}

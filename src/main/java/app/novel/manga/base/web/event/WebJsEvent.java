/*
 * Carries one H5 page's request to the app as plain public fields; any of them is null when the
 * link left it out.
 */
package app.novel.manga.base.web.event;

/**
 * An event an H5 page sends to the app (see UrlUtils): its name, its data and the name of the JS
 * function to call back.
 */
public class WebJsEvent {
    public String eventName;
    public String data;
    public String callback;

    public WebJsEvent(String eventName, String data, String callback) {
        this.eventName = eventName;
        this.data = data;
        this.callback = callback;
    }
}

package app.novel.manga.page.web.event;

import app.shared.core.ui.rewards.game.H5GameInfo;

/**
 * Sent by the rewards page to open an H5 game.
 */
public class GameEvent extends H5GameInfo {
}

/*
 * Shows queued text messages one at a time in a strip at the top of the screen, driven by a
 * tick-based state machine. enqueue adds a message or merges it into one already shown or waiting,
 * update advances the state once per call, and render draws the current message. All state is
 * static, so there is exactly one banner. In compact mode the strip is a black fill instead of a
 * frame, and update sets its height to 20 on each call and to 0 once the queue runs dry.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

/**
 * Single-line banner that shows queued messages one at a time.
 */
public final class ChatBanner {
    private static Vector queue = new Vector();
    private static ChatEntry current = null;
    private static int state = 5;
    private static int stateTicks = 0;
    private static int textX = 0;
    private static int textWidth = 0;
    private static int baseX = 2;
    public static int bannerHeight = 15;

    public static void render(Graphics2 g2) {
        int width = GameCanvas.width;
        // With no current message nothing is drawn and the clip is left untouched.
        if (ChatBanner.current == null) {
            return;
        }
        g2.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        if (!GameCanvas.compact) {
            Hud.drawFrame(-6, -4, width + 10, bannerHeight + 8, g2);
        } else {
            g2.setColor(0);
            g2.fillRect(0, 0, width, bannerHeight);
        }
        // The second clip keeps the text within the strip plus 5 pixels.
        g2.setClip(0, 0, width, bannerHeight + 5);
        ChatBanner.current.font.drawString(g2, ChatBanner.current.text, textX, 5, 0);
    }

    public static void update() {
        if (GameCanvas.compact) {
            bannerHeight = 20;
        }
        // 0: slide in, 2: hold, 3: scroll out, 4: pause, 5: take the next entry
        if (ChatBanner.state == 0) {
            // Each tick covers a third of the remaining distance: with width 240 and baseX 2, 240
            // becomes 161, then 108, until it is within 3 pixels.
            ChatBanner.textX += (baseX - textX) / 3;
            if (textX - baseX < 3) {
                // The text snaps to 2 pixels right of baseX, and the tick count restarts for the
                // hold.
                textX = baseX + 2;
                ChatBanner.state = 2;
                ChatBanner.stateTicks = 0;
            }
        } else if (ChatBanner.state == 2) {
            ++ChatBanner.stateTicks;
            // The test is strictly greater, so a hold lasts holdTicks+1 updates.
            if (ChatBanner.stateTicks > current.holdTicks) {
                ChatBanner.state = 3;
                ChatBanner.stateTicks = 0;
            }
        } else if (ChatBanner.state == 3) {
            // Scrolls left 6 pixels per tick while the text end is left of baseX+height-160,
            // otherwise 2. State 3 ends once the text is fully past the left edge.
            if (textX + textWidth < baseX + GameCanvas.height - 160) {
                textX -= 6;
            } else {
                textX -= 2;
            }
            // The state changes once the right end of the text has passed baseX.
            if (textX + textWidth < baseX) {
                ChatBanner.state = 4;
                ChatBanner.stateTicks = 0;
            }
        } else if (ChatBanner.state == 4) {
            ++ChatBanner.stateTicks;
            // The pause lasts 11 updates before the next entry is taken.
            if (ChatBanner.stateTicks > 10) {
                ChatBanner.state = 5;
                ChatBanner.stateTicks = 0;
            }
        } else if (ChatBanner.state == 5) {
            if (queue.size() > 0) {
                ChatEntry entry = (ChatEntry)queue.firstElement();
                queue.removeElementAt(0);
                // An entry whose text matches the message just shown is dropped and this update
                // ends with state still 5, so the following entry is taken on the next call.
                if (ChatBanner.current != null && entry.text.equals(ChatBanner.current.text)) {
                    return;
                }
                ChatBanner.current = entry;
                textWidth = current.font.stringWidth(ChatBanner.current.text);
                ChatBanner.stateTicks = 0;
                ChatBanner.state = 0;
                // A new message starts just off the right edge of the screen.
                ChatBanner.textX = GameCanvas.width;
            } else {
                // Clearing current makes render draw nothing until another entry arrives.
                ChatBanner.current = null;
                if (GameCanvas.compact) {
                    bannerHeight = 0;
                }
            }
        }
    }

    public static void enqueue(String text, int holdTicks, Fonts font) {
        // messages sharing their first 8 characters with the shown one are merged into it
        boolean handled;
        // An exact repeat of the shown text, in any state, or of the last queued text is ignored.
        if (ChatBanner.current != null && ChatBanner.current.text != null && text.equals(ChatBanner.current.text)) {
            handled = true;
        } else if (ChatBanner.queue.size() > 0 && text.equals(((ChatEntry)ChatBanner.queue.lastElement()).text)) {
            handled = true;
        } else if (text.length() < 8) {
            handled = false;
        } else if (ChatBanner.current != null && ChatBanner.current.text != null && ChatBanner.state < 3 && ChatBanner.current.text.length() >= 8 && text.substring(0, 8).equals(ChatBanner.current.text.substring(0, 8))) {
            // The scan starts at 7 because the first 8 characters already match; the suffix is the
            // new text from the first differing character.
            int pos = 7;
            while (pos < text.length() && pos < ChatBanner.current.text.length() && text.charAt(pos) == ChatBanner.current.text.charAt(pos)) {
                ++pos;
            }
            String suffix = text.substring(pos, text.length());
            ChatBanner.current.text = new StringBuffer().append(ChatBanner.current.text).append(", ").append(suffix).toString();
            ChatBanner.state = 2;
            ChatBanner.stateTicks = 0;
            handled = true;
        } else {
            String lastText;
            // The same merge applies to the last queued entry, without any state check or hold
            // restart.
            if (ChatBanner.queue.size() > 0 && (lastText = ((ChatEntry)ChatBanner.queue.lastElement()).text).length() >= 8 && text.substring(0, 8).equals(lastText.substring(0, 8))) {
                int pos = 7;
                while (pos < text.length() && pos < lastText.length() && text.charAt(pos) == lastText.charAt(pos)) {
                    ++pos;
                }
                String suffix = text.substring(pos, text.length());
                ((ChatEntry)ChatBanner.queue.lastElement()).text = new StringBuffer().append(lastText).append(", ").append(suffix).toString();
                handled = true;
            } else {
                handled = false;
            }
        }
        if (handled) {
            return;
        }
        // On 128-pixel-wide screens the text rests 1 pixel from the edge instead of 2.
        if (GameCanvas.width == 128) {
            baseX = 1;
        }
        // When more than 10 entries are waiting, the oldest is dropped first, so the queue never
        // holds more than 11.
        if (queue.size() > 10) {
            queue.removeElementAt(0);
        }
        queue.addElement(new ChatEntry(text, font, holdTicks));
    }
}

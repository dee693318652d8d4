/*
 * Stand-in for the MFP's operation panel: a plain stand-in for the MFP, not a device. It draws
 * its own small panel screen (a text box, an OK button, six function buttons and a slider) with
 * java.awt, keeps the state that the phone's touches, keys, text and address records change, and
 * encodes each frame as a JPEG for the panel link (PanelLink).
 */
package mfpstandin;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;
import org.robolectric.annotation.internal.DoNotInstrument;

@DoNotInstrument
final class PanelScreen {

    static final int WIDTH = 800;
    static final int HEIGHT = 480;

    /** What a touch asks of the link, besides a new frame. */
    enum Action { NONE, ASK_TEXT, END_TEXT }

    static final Rectangle TEXT_BOX = new Rectangle(40, 70, 520, 50);
    static final Rectangle OK_BUTTON = new Rectangle(580, 70, 180, 50);
    static final Rectangle SLIDER = new Rectangle(40, 400, 720, 40);
    static final String[] FUNCTIONS = {"Copy", "Scan", "Fax", "Box", "Print", "Setting"};

    private final int[] m_Presses = new int[FUNCTIONS.length];
    private int m_Held = -1;
    private int m_SliderX = SLIDER.x;
    private String m_Text = "";
    private String m_Composing = "";
    private String m_Status = "Ready";
    private int m_Frames;

    static Rectangle functionButton(int i) {
        return new Rectangle(40 + (i % 3) * 245, 150 + (i / 3) * 120, 225, 100);
    }

    private static int functionAt(int x, int y) {
        for (int i = 0; i < FUNCTIONS.length; i++) {
            if (functionButton(i).contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    /** Applies a display touch ('R' press, 'T' release, 'X' drag) in panel pixels. */
    synchronized Action touch(int kind, int x, int y) {
        Action action = Action.NONE;
        if (kind == 'R') {
            m_Held = functionAt(x, y);
            m_Status = "Touch " + x + "," + y;
        } else if (kind == 'X') {
            if (SLIDER.contains(x, SLIDER.y)) {
                m_SliderX = Math.max(SLIDER.x, Math.min(x, SLIDER.x + SLIDER.width));
            }
            m_Status = "Drag " + x + "," + y;
        } else if (kind == 'T') {
            int f = functionAt(x, y);
            if (f >= 0 && f == m_Held) {
                m_Presses[f]++;
                m_Status = FUNCTIONS[f] + " selected";
            } else if (TEXT_BOX.contains(x, y)) {
                action = Action.ASK_TEXT;
                m_Status = "Enter text";
            } else if (OK_BUTTON.contains(x, y)) {
                action = Action.END_TEXT;
                m_Status = "Text: " + m_Text;
            } else {
                m_Status = "Release " + x + "," + y;
            }
            m_Held = -1;
        }
        return action;
    }

    synchronized void key(int key, int event) {
        m_Status = "Key " + PanelLink.keyName(key) + (event == 0 ? " pressed" : event == 1 ? " released" : " held");
    }

    synchronized void text(String commit, String composing) {
        m_Text = commit;
        m_Composing = composing;
    }

    synchronized void address(String name, String mail) {
        m_Status = "Address: " + name + " <" + mail + ">";
    }

    synchronized String text() {
        return m_Text;
    }

    /** Draws the current state and encodes it as a JPEG. */
    synchronized byte[] jpeg() throws IOException {
        BufferedImage img = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xE8, 0xEC, 0xF0));
        g.fillRect(0, 0, WIDTH, HEIGHT);
        g.setColor(new Color(0x20, 0x40, 0x70));
        g.fillRect(0, 0, WIDTH, 50);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 22));
        g.drawString(m_Status, 20, 34);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 14));
        g.drawString("frame " + (++m_Frames), WIDTH - 110, 34);

        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 22));
        g.setColor(Color.WHITE);
        g.fill(TEXT_BOX);
        g.setColor(Color.DARK_GRAY);
        g.draw(TEXT_BOX);
        g.drawString(m_Text + m_Composing, TEXT_BOX.x + 10, TEXT_BOX.y + 33);
        g.setColor(new Color(0x30, 0x90, 0x40));
        g.fill(OK_BUTTON);
        g.setColor(Color.WHITE);
        g.drawString("OK", OK_BUTTON.x + 75, OK_BUTTON.y + 33);

        for (int i = 0; i < FUNCTIONS.length; i++) {
            Rectangle r = functionButton(i);
            g.setColor(i == m_Held ? new Color(0xF0, 0xA0, 0x20) : new Color(0x50, 0x70, 0xA0));
            g.fill(r);
            g.setColor(Color.WHITE);
            g.drawString(FUNCTIONS[i] + " (" + m_Presses[i] + ")", r.x + 20, r.y + 58);
        }

        g.setColor(Color.GRAY);
        g.fillRect(SLIDER.x, SLIDER.y + 17, SLIDER.width, 6);
        g.setColor(new Color(0x20, 0x40, 0x70));
        g.fillOval(m_SliderX - 15, SLIDER.y + 5, 30, 30);
        g.dispose();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }
}

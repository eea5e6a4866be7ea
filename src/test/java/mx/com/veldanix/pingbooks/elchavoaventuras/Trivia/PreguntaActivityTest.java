/*
 * Robolectric tests of the trivia game for volume 1, opened from that comic's activities menu. A
 * wrong answer keeps the question, toasts and plays the incorrect sound. Right answers raise the
 * score and move to the next question, and the last one shows an end dialog. Cancelling that
 * dialog, or pressing back, starts the activities menu again with the same comic id.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras.Trivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageButton;

import mx.com.veldanix.pingbooks.elchavoaventuras.AppTestBase;
import mx.com.veldanix.pingbooks.elchavoaventuras.MenuActividades;
import mx.com.veldanix.pingbooks.elchavoaventuras.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PreguntaActivityTest extends AppTestBase {

    /**
     * The trivia button starts an intent, which is read with nextStarted and used to start
     * PreguntaActivity.
     */
    private PreguntaActivity openTrivia() {
        MenuActividades menu = openActivities(VOL + "1");
        menu.findViewById(R.id.btn_act_trivia).performClick();
        return start(PreguntaActivity.class, nextStarted());
    }

    @Test
    public void wrongKeepsTheQuestionRightGoesOnAndTheLastEndsTheGame() throws Exception {
        PreguntaActivity trivia = openTrivia();
        String first = text(trivia, R.id.textView1);
        assertTrue(first.startsWith("¿Qué día se celebra el Día del Niño"));
        assertEquals(R.drawable.trivia_respuesta_2, shadowOf(((ImageButton) trivia.findViewById(R.id.button2p))
                .getDrawable()).getCreatedFromResId());

        // button3p is a wrong answer to the first question, so the question text stays the same.
        trivia.findViewById(R.id.button3p).performClick();
        assertEquals(first, text(trivia, R.id.textView1));
        assertEquals("¡Intenta de nuevo!", toast());
        assertTrue(playing(trivia, "soundIncorrecto"));

        // The score reads 3 points after this answer and 8 after the next, so the second right
        // answer adds 5 to the shown total.
        trivia.findViewById(R.id.button1p).performClick();
        assertEquals("3 puntos", text(trivia, R.id.textView2));
        assertEquals("¡Correcto!", toast());
        assertTrue(text(trivia, R.id.textView1).startsWith("¿Quién organiza la fiesta"));

        // Volume 1 holds two trivia questions, so this right answer ends the game with the dialog
        // and the final sound.
        trivia.findViewById(R.id.button2p).performClick();
        assertEquals("8 puntos", text(trivia, R.id.textView2));
        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(end.isShowing());
        assertTrue(playing(trivia, "soundFin"));

        // The menu intent only appears after the cancel handling runs, which is why idle() comes
        // before nextStarted.
        end.cancel();
        idle();
        Intent menu = nextStarted();
        assertEquals(MenuActividades.class.getName(), menu.getComponent().getClassName());
        assertEquals(VOL + "1", menu.getStringExtra("idComic"));
        assertTrue(trivia.isFinishing());
    }

    @Test
    public void backOpensTheActivitiesMenu() {
        openTrivia().onBackPressed();
        Intent menu = nextStarted();
        assertEquals(MenuActividades.class.getName(), menu.getComponent().getClassName());
        assertEquals(VOL + "1", menu.getStringExtra("idComic"));
    }
}

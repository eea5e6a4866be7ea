/*
 * Plays each of the five volumes' drag-and-drop games from start to finish. Each test opens the
 * game as an owner would, through the activities menu's game button, shows one kind of miss, then
 * drops every piece on its target. Moves are simulated by sending a touch to the piece and drag
 * events straight to the target. Results are read back from the toasts, the images on pieces and
 * targets, the end dialog and the game's private MediaPlayer fields.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras.DragDrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import mx.com.veldanix.pingbooks.elchavoaventuras.AppTestBase;
import mx.com.veldanix.pingbooks.elchavoaventuras.MenuActividades;
import mx.com.veldanix.pingbooks.elchavoaventuras.R;

import org.junit.Test;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DragDropGamesTest extends AppTestBase {

    /** The game that the activities menu's game button opens for this volume. */
    private static Activity openGame(int volume, Class<? extends Activity> game) {
        // openActivities marks the volume as bought and clears it again afterwards, so every
        // volume, free or licensed, reaches its menu.
        MenuActividades menu = openActivities(VOL + volume);
        menu.findViewById(R.id.btn_act_jugar).performClick();
        Intent opened = nextStarted();
        // Fails early if the game button opens a different game than the one expected for this
        // volume.
        assertEquals(game.getName(), opened.getComponent().getClassName());
        return start(game, opened);
    }

    /**
     * Touches the piece, then lets the drag end on target, dropped there or not. Only a piece
     * with a touch listener starts a drag.
     */
    private static void drag(Activity game, int piece, int target, boolean dropped) {
        View pieceView = game.findViewById(piece);
        if (shadowOf(pieceView).getOnTouchListener() == null) {
            return;
        }
        // A down touch on the piece reaches its touch listener, as a finger would when it starts
        // the drag.
        pieceView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        View targetView = game.findViewById(target);
        // The clip carries the piece's tag as its text, and that is the data the target receives
        // on a drop.
        ClipData clip = ClipData.newPlainText("some label", pieceView.getTag().toString());
        targetView.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).build());
        if (dropped) {
            // Without this step the drag only starts and ends over the target, as when the finger
            // lets go without dropping.
            targetView.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setClipData(clip).build());
        }
        // The end event's result tells the target whether a drop happened.
        targetView.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED)
                .setResult(dropped).build());
    }

    private static void assertMiss(Activity game, int piece, int target, boolean dropped) throws Exception {
        drag(game, piece, target, dropped);
        // Both a wrong drop and a drag that ends without any drop count as misses. The tests below
        // use the second kind even on a correct pairing, such as drag_p2 over drop_p4 in the first
        // game.
        assertEquals("¡Intenta de nuevo!", toast());
        assertTrue(playing(game, "soundIncorrecto"));
    }

    /**
     * Drops each piece on its target ({piece, target, image shown there}), once only; the end
     * dialog shows only after the last, and back then opens the activities menu.
     */
    private static void playToTheEnd(Activity game, int volume, int[][] moves) throws Exception {
        // No dialog may appear before the last move, and comparing by identity catches one shown
        // early.
        Dialog before = ShadowDialog.getLatestDialog();
        for (int[] move : moves) {
            assertTrue(before == ShadowDialog.getLatestDialog());
            drag(game, move[0], move[1], true);
            // The target now shows the piece's image, and the piece's own image is replaced by an
            // empty bitmap.
            assertEquals(move[2], shadowOf(((ImageView) game.findViewById(move[1])).getDrawable()).getCreatedFromResId());
            assertEquals(null, ((BitmapDrawable) ((ImageView) game.findViewById(move[0])).getDrawable()).getBitmap());
            assertEquals("¡Correcto!", toast());
            // The placed, emptied piece can't be dropped again for another count.
            int toasts = ShadowToast.shownToastCount();
            drag(game, move[0], move[1], true);
            assertEquals(toasts, ShadowToast.shownToastCount());
        }
        Dialog end = ShadowDialog.getLatestDialog();
        // Only after the last move does a new dialog show.
        assertTrue(end != before && end.isShowing());
        assertTrue(playing(game, "soundFin"));
        // Once the game is over, the end sound is playing and the correct-answer sound is not.
        assertFalse(playing(game, "soundCorrecto"));

        game.onBackPressed();
        Intent menu = nextStarted();
        assertEquals(MenuActividades.class.getName(), menu.getComponent().getClassName());
        assertEquals(VOL + volume, menu.getStringExtra("idComic"));
    }

    @Test
    public void diaDelNino() throws Exception {
        Activity game = openGame(1, DragDropDiaNino.class);
        assertMiss(game, R.id.drag_p2, R.id.drop_p4, false);
        // Pieces and targets don't pair by number: p2 belongs on drop_p4.
        playToTheEnd(game, 1, new int[][]{
                {R.id.drag_p1, R.id.drop_p1, R.drawable.dragdrop_dia_nino_p1},
                {R.id.drag_p2, R.id.drop_p4, R.drawable.dragdrop_dia_nino_p2},
                {R.id.drag_p3, R.id.drop_p3, R.drawable.dragdrop_dia_nino_p3}});
    }

    @Test
    public void diaDeMuertos() throws Exception {
        Activity game = openGame(2, DragDropComicMuertos.class);
        assertMiss(game, R.id.drag_p1, R.id.drop_p1, false);
        playToTheEnd(game, 2, new int[][]{
                {R.id.drag_p1, R.id.drop_p1, R.drawable.dragdrop_dia_muertos_p1},
                {R.id.drag_p2, R.id.drop_p4, R.drawable.dragdrop_dia_muertos_p2},
                {R.id.drag_p3, R.id.drop_p3, R.drawable.dragdrop_dia_muertos_p3},
                {R.id.drag_p4, R.id.drop_p2, R.drawable.dragdrop_dia_muertos_p4}});
    }

    @Test
    public void cincoDeMayo() throws Exception {
        Activity game = openGame(3, DragDrop5Mayo.class);
        assertMiss(game, R.id.drag_p4, R.id.drop_p2, false);
        playToTheEnd(game, 3, new int[][]{
                {R.id.drag_p1, R.id.drop_p1, R.drawable.dragdrop_5mayo_p1},
                {R.id.drag_p2, R.id.drop_p4, R.drawable.dragdrop_5mayo_p2},
                {R.id.drag_p3, R.id.drop_p3, R.drawable.dragdrop_5mayo_p3},
                {R.id.drag_p4, R.id.drop_p2, R.drawable.dragdrop_5mayo_p4}});
    }

    @Test
    public void primeroDeMayoEndsOnceItsOnlyTargetIsFilled() throws Exception {
        Activity game = openGame(4, DragDrop1Mayo.class);
        // Here the miss is a real drop of p3 on the only target, which belongs to p1.
        assertMiss(game, R.id.drag_p3, R.id.drop_p1, true);
        playToTheEnd(game, 4, new int[][]{
                {R.id.drag_p1, R.id.drop_p1, R.drawable.dragdrop_1mayo_p1}});
    }

    @Test
    public void navidadCountsThePieceWithoutATargetAsAMiss() throws Exception {
        Activity game = openGame(5, DragDropComicNavidad.class);
        // p3 has no target in this game, so its drag ends over the piece itself. The game still
        // finishes with the other four pieces, with p4 and p5 going on drop_p3 and drop_p4.
        assertMiss(game, R.id.drag_p3, R.id.drag_p3, false);
        playToTheEnd(game, 5, new int[][]{
                {R.id.drag_p1, R.id.drop_p1, R.drawable.dragdrop_c2_p1},
                {R.id.drag_p2, R.id.drop_p2, R.drawable.dragdrop_c2_p2},
                {R.id.drag_p4, R.id.drop_p3, R.drawable.dragdrop_c2_p4},
                {R.id.drag_p5, R.id.drop_p4, R.drawable.dragdrop_c2_p5}});
    }
}

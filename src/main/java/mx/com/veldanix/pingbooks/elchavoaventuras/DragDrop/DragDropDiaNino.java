/*
 * Runs a matching game with three draggable character images, each paired with one drop target.
 * Touching a piece starts a drag and gives a drag listener only to that piece's own target. A drop
 * anywhere else is not accepted, so the drag ends with a false result and shows the "incorrect"
 * toast and sound. An accepted drop moves the picture onto the target, locks the piece and counts
 * the success, and the third success opens the end dialog. onCreate binds the views, tags, sounds
 * and the selected comic, whose id is sent back to MenuActividades on back press.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras.DragDrop;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;

import mx.com.veldanix.pingbooks.elchavoaventuras.MenuActividades;
import mx.com.veldanix.pingbooks.elchavoaventuras.Model.Actividad;
import mx.com.veldanix.pingbooks.elchavoaventuras.Model.Comic;
import mx.com.veldanix.pingbooks.elchavoaventuras.Model.DataContext;
import mx.com.veldanix.pingbooks.elchavoaventuras.R;

public class DragDropDiaNino extends Activity implements View.OnDragListener,View.OnTouchListener{
	private static final String TAG = DragDropDiaNino.class.getSimpleName();
	/**
	 * Tags on the three draggable images; onTouch compares against them to choose which target to
	 * arm, and the tag is also the ClipData text.
	 */
	private final String IMAGE_P1_TAG = "Personaje1";
	private final String IMAGE_P2_TAG = "Personaje2";
	private final String IMAGE_P3_TAG = "Personaje3";
	/**
	 * Tags on the drop targets; onDrag uses them to tell which target received the drop.
	 */
	private final String IMAGED_P1_TAG = "Personaje1D";
	private final String IMAGED_P2_TAG = "Personaje2D";
	private final String IMAGED_P3_TAG = "Personaje3D";
	private ImageView drag_p1,drag_p2,drag_p3;
	private ImageView drop_p1,drop_p2,drop_p3;
	/**
	 * Number of successful drops counted before the current one; see contador for the trace up to
	 * the end dialog.
	 */
	private int cont=0;
	/**
	 * Created in onCreate and released in onDestroy; the toast methods start them and contador
	 * stops the first two.
	 */
	private MediaPlayer soundCorrecto;
	private MediaPlayer soundIncorrecto;
	private MediaPlayer soundFin;
	private  String idComic;
    private Comic _selectedComic;
    /**
     * The selected comic's activities from DataContext; only the first is kept in _actividad.
     */
    private ArrayList<Actividad> _selectedActividad;
    private Actividad _actividad;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dragdrop_dia_nino);
		drag_p1=findViewById(R.id.drag_p1);
		drag_p2=findViewById(R.id.drag_p2);
		drag_p3=findViewById(R.id.drag_p3);
		drop_p1=findViewById(R.id.drop_p1);
		// The drop_p2 field is bound to the layout view with id drop_p4.
		drop_p2=findViewById(R.id.drop_p4);
		drop_p3=findViewById(R.id.drop_p3);
		
		// Tags must be set before any touch, because onTouch and onDrag call getTag() on these
		// views without a null check.
		drag_p1.setTag(IMAGE_P1_TAG);
		drag_p2.setTag(IMAGE_P2_TAG);
		drag_p3.setTag(IMAGE_P3_TAG);
		
		drop_p1.setTag(IMAGED_P1_TAG);
		drop_p2.setTag(IMAGED_P2_TAG);
		drop_p3.setTag(IMAGED_P3_TAG);
		
		// Only the pieces listen for touch here; drop targets get their drag listener later in
		// onTouch, one at a time.
		drag_p1.setOnTouchListener(this);
		drag_p2.setOnTouchListener(this);
		drag_p3.setOnTouchListener(this);
		
		soundCorrecto = MediaPlayer.create(DragDropDiaNino.this,R.raw.sonido_eso_eso_chavo);
		soundIncorrecto= MediaPlayer.create(DragDropDiaNino.this,R.raw.sonido_se_me_chispoteo_chavo);
		soundFin = MediaPlayer.create(DragDropDiaNino.this,R.raw.sonido_por_fin_godinez);
		
        // The "idComic" intent extra selects the comic, and the stored idComic is then read back
        // from the loaded comic.
        _selectedComic = DataContext.getComicFull(getIntent().getStringExtra("idComic"));
        idComic=_selectedComic.getIdComic();
        _selectedActividad = DataContext.getSelectedComicAct();
        // Requires at least one activity for this comic, otherwise get(0) throws.
        _actividad = _selectedActividad.get(0);
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {	
		String pallet = v.getTag().toString();
		
	          switch (event.getAction()) {
	          case MotionEvent.ACTION_DOWN:
	            // setup drag; only the matching drop target accepts it
	            ClipData data = ClipData.newPlainText("some label", pallet);
	            View.DragShadowBuilder shadowBuilder;
	            // Arms only the target that matches the touched piece and clears the other two, so
	            // a drop on a wrong target is refused. For example, touching drag_p2 leaves
	            // drop_p2 as the only listener. Any tag other than P1 or P2 falls to the third
	            // piece.
	            if (pallet.equals(IMAGE_P1_TAG)){
	            	drop_p1.setOnDragListener(this);
	            	drop_p2.setOnDragListener(null);
	            	drop_p3.setOnDragListener(null);
	            	shadowBuilder= new  View.DragShadowBuilder(drag_p1);
	            }else if (pallet.equals(IMAGE_P2_TAG)){
	            	drop_p2.setOnDragListener(this);
	            	drop_p1.setOnDragListener(null);
	            	drop_p3.setOnDragListener(null);
	            	 shadowBuilder = new View.DragShadowBuilder(drag_p2);
	            }else {
	            	drop_p3.setOnDragListener(this);
	            	drop_p1.setOnDragListener(null);
	            	drop_p2.setOnDragListener(null);
	            	shadowBuilder = new View.DragShadowBuilder(drag_p3);
	            }
	           
	            // No local state and no flags are passed; onDrag identifies the piece by the
	            // target's tag, not by the clip data.
	            v.startDrag(data, shadowBuilder, null, 0);
	          
	            break;
	          case MotionEvent.ACTION_UP:
	        	  
	            // click which mimics onItemClickListener
	            v.performClick();
	            break;
	          default:
	            break;
	          }
	          return false;
		
	}
	@Override
	public boolean onDrag(View v, DragEvent event) {
		 // Returning true for ACTION_DRAG_STARTED is what lets the armed target go on receiving
		 // location, enter, exit and drop events.
		 boolean result=false;
		 int action = event.getAction();
		 
		 switch (action) {
	        case DragEvent.ACTION_DRAG_STARTED:
	            result = true;
	            break;
	            
	        case DragEvent.ACTION_DRAG_LOCATION:
	            result = true;
	            break;
	            
	        case DragEvent.ACTION_DROP:
	            // take action base on where we dropping; a placed piece can't be dragged again
	            if(v.getTag().equals(IMAGED_P1_TAG)) {
	                drop_p1.setOnDragListener(this);
	                drag_p1.setImageBitmap(null);
	                drag_p1.setOnTouchListener(null);
	                drop_p1.setImageResource(R.drawable.dragdrop_dia_nino_p1);
	                toastCorrecto();
	                contador();
	                v.invalidate();
	            }
	            else if(v.getTag().equals(IMAGED_P2_TAG)) {
	                drop_p2.setOnDragListener(this);
	                drag_p2.setImageBitmap(null);
	                drag_p2.setOnTouchListener(null);
	                drop_p2.setImageResource(R.drawable.dragdrop_dia_nino_p2);
	                toastCorrecto();
	                contador();
	                v.invalidate();
	            }
	            else if(v.getTag().equals(IMAGED_P3_TAG)) {
	                drop_p3.setOnDragListener(this);
	                drag_p3.setImageBitmap(null);
	                drag_p3.setOnTouchListener(null);
	                drop_p3.setImageResource(R.drawable.dragdrop_dia_nino_p3);
	                toastCorrecto(); 
	                contador();
	                v.invalidate();
	            }
	            // Returning true marks the drop as accepted, so ACTION_DRAG_ENDED later reports
	            // getResult() true and no "incorrect" toast is shown.
	            result = true;
	            break;
	            
	        case DragEvent.ACTION_DRAG_ENTERED:
	            result = true;
	            break;
	            
	        case DragEvent.ACTION_DRAG_EXITED:
	            result = true;
	            break;
	            
	        case DragEvent.ACTION_DRAG_ENDED:
	            // dropped outside the matching target
	            if(!event.getResult()) {
	            	toastIncorrecto();
	            }
	            result=true;
	        default:
	            break;    
	        }
		
		
		return result;
	}
	/**
	 * Shows a centred custom toast and plays the "correct" sound. A Handler on the calling thread
	 * cancels the toast after 500 ms, well before its normal duration would end.
	 */
	public void toastCorrecto (){
		Context context = getApplicationContext();
		LayoutInflater inflater = getLayoutInflater();
		View customToastroot = inflater.inflate(R.layout.trivia_toast_correcto, null);
		final Toast toastCorrecto = new Toast(context);
		toastCorrecto.setView(customToastroot);
		toastCorrecto.setGravity(Gravity.CENTER, 0, 0);
		
		//Change toast duraton here  in milliseconds
		int millisecondsDuration = 500;
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
		   @Override
		   public void run() {
		       toastCorrecto.cancel();
		   }
		}, millisecondsDuration);
		soundCorrecto.start();
	    toastCorrecto.show();
		}
		
		/**
		 * Same pattern as toastCorrecto, using the "incorrect" layout and sound, with the toast
		 * cancelled after 500 ms.
		 */
		public void toastIncorrecto(){
			Context context = getApplicationContext();
			LayoutInflater inflater = getLayoutInflater();
			View customToastroot = inflater.inflate(R.layout.trivia_toast_incorrecto, null);
			final Toast toastIncorrecto = new Toast(context);
			toastIncorrecto.setView(customToastroot);
			toastIncorrecto.setGravity(Gravity.CENTER, 0, 0);
			
			//Change toast duraton here  in milliseconds
			int millisecondsDuration = 500;
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
			   @Override
			   public void run() {
			       toastIncorrecto.cancel();
			   }
			}, millisecondsDuration);
			soundIncorrecto.start();
	    	toastIncorrecto.show();
	}
	/**
	 * With cont starting at 0, the first drop raises it to 1 and the second to 2. The third drop
	 * finds cont==2, opens the end dialog, and leaves cont at 2.
	 */
	public void contador(){
		if(cont==2){
			// Stops the feedback sounds so that the finish sound plays on its own.
			soundIncorrecto.stop();
			soundCorrecto.stop();;
			soundFin.start();
            final Dialog dialog = new Dialog(DragDropDiaNino.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_fin_juego);
            // The dialog closes when the user touches outside it; nothing in this activity reacts
            // to it closing.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
		}else{
			cont++;
		}
	}
	@Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent in = new Intent(DragDropDiaNino.this, MenuActividades.class);
        idComic=_selectedComic.getIdComic();
        in.putExtra("idComic",idComic);
        startActivity(in);
        finish();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		soundCorrecto.release();
		soundIncorrecto.release();
		soundFin.release();
	}
}

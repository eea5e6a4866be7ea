/*
 * Shows the activities menu for one comic, chosen by the "idComic" extra, with three animated
 * buttons that lead to painting, trivia or a drag-and-drop game. Each button plays a short sound,
 * starts the next screen with the same comic id and an "exercise" value of 1, then finishes this
 * screen so it does not stay on the back stack. Back navigation returns to the comic reader for
 * the same comic rather than to the previous screen.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import mx.com.veldanix.pingbooks.elchavoaventuras.DragDrop.DragDrop1Mayo;
import mx.com.veldanix.pingbooks.elchavoaventuras.DragDrop.DragDrop5Mayo;
import mx.com.veldanix.pingbooks.elchavoaventuras.DragDrop.DragDropComicMuertos;
import mx.com.veldanix.pingbooks.elchavoaventuras.DragDrop.DragDropComicNavidad;
import mx.com.veldanix.pingbooks.elchavoaventuras.DragDrop.DragDropDiaNino;
import mx.com.veldanix.pingbooks.elchavoaventuras.Model.Comic;
import mx.com.veldanix.pingbooks.elchavoaventuras.Model.DataContext;
import mx.com.veldanix.pingbooks.elchavoaventuras.PaintActivity.LoadDraw;
import mx.com.veldanix.pingbooks.elchavoaventuras.Trivia.PreguntaActivity;
import mx.com.veldanix.pingbooks.elchavoaventuras.ViewComic.ComicViewPager;

public class MenuActividades extends Activity {

	/**
	 * Copy of the selected comic's id; each handler refreshes it from _selectedComic just before
	 * putting it into an Intent, so the comic object stays the source of the value.
	 */
	private String idComic = null;

	private ImageButton btnPaint, btnTrivia, btnDragDrop;
	private MediaPlayer soundToing;

	/**
	 * Set in onCreate and read by every click handler and by onBackPressed, so it must be loaded
	 * before any of them can run.
	 */
	private Comic _selectedComic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu_actividades);

		soundToing = MediaPlayer.create(MenuActividades.this, R.raw.toing);

		// The comic is looked up in DataContext by the id handed over from the previous screen;
		// the id field and all handlers depend on this lookup returning a comic.
		this._selectedComic = DataContext.getComicFull(getIntent()
				.getStringExtra("idComic"));
		this.idComic = this._selectedComic.getIdComic();

		btnPaint = findViewById(R.id.btn_act_colorear);

		btnPaint.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				soundToing.start();
				Intent in = new Intent(MenuActividades.this, LoadDraw.class);
				idComic = _selectedComic.getIdComic();
				in.putExtra("exercise", 1);
				in.putExtra("idComic", idComic);
				startActivity(in);
				finish();

			}
		});

		btnTrivia = findViewById(R.id.btn_act_trivia);

		btnTrivia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				soundToing.start();
				Intent in = new Intent(MenuActividades.this,
						PreguntaActivity.class);
				idComic = _selectedComic.getIdComic();
				in.putExtra("exercise", 1);
				in.putExtra("idComic", idComic);
				startActivity(in);
				finish();

			}
		});

		btnDragDrop = findViewById(R.id.btn_act_jugar);

		// Unlike painting and trivia, the game screen differs per comic: the id is matched against
		// five fixed volume ids, each with its own drag-and-drop activity.
		btnDragDrop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				soundToing.start();
				Intent in;

				switch (idComic) {
				case "com.mx.veldanix.pingbooks.elchavoaventuras.volumen1":
					in = new Intent(MenuActividades.this, DragDropDiaNino.class);
					idComic = _selectedComic.getIdComic();
					in.putExtra("exercise", 1);
					in.putExtra("idComic", idComic);
					startActivity(in);
					finish();

					break;
				case "com.mx.veldanix.pingbooks.elchavoaventuras.volumen2":
					in = new Intent(MenuActividades.this,
							DragDropComicMuertos.class);
					idComic = _selectedComic.getIdComic();
					in.putExtra("exercise", 1);
					in.putExtra("idComic", idComic);
					startActivity(in);
					finish();

					break;
				case "com.mx.veldanix.pingbooks.elchavoaventuras.volumen3":
					in = new Intent(MenuActividades.this, DragDrop5Mayo.class);
					idComic = _selectedComic.getIdComic();
					in.putExtra("exercise", 1);
					in.putExtra("idComic", idComic);
					startActivity(in);
					finish();

					break;
				case "com.mx.veldanix.pingbooks.elchavoaventuras.volumen4":
					in = new Intent(MenuActividades.this,
							DragDrop1Mayo.class);
					idComic = _selectedComic.getIdComic();
					in.putExtra("exercise", 1);
					in.putExtra("idComic", idComic);
					startActivity(in);
					finish();

					break;
				case "com.mx.veldanix.pingbooks.elchavoaventuras.volumen5":
					in = new Intent(MenuActividades.this,
							DragDropComicNavidad.class);
					idComic = _selectedComic.getIdComic();
					in.putExtra("exercise", 1);
					in.putExtra("idComic", idComic);
					startActivity(in);
					finish();

					break;

				// For an id outside the five volumes only the sound plays; no screen opens and
				// this menu stays open.
				default:
					break;
				}

			}
		});

		// One loaded animation is started on all three buttons, so they animate together.
		Animation an = AnimationUtils.loadAnimation(MenuActividades.this,
				R.anim.btnanim);

		btnPaint.startAnimation(an);
		btnTrivia.startAnimation(an);
		btnDragDrop.startAnimation(an);

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The default back handling finishes this activity; the reader is then started explicitly with
	 * the comic id, so back always leads to that comic's pages.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent in = new Intent(MenuActividades.this, ComicViewPager.class);
		this.idComic = this._selectedComic.getIdComic();
		
		in.putExtra("idComic", idComic);
		startActivity(in);
		finish();
	}
}

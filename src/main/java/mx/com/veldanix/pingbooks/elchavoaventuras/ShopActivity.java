/*
 * Shows the store page for the one comic named by the "idComic" intent extra and lets the user buy
 * it through in-app billing. onCreate looks the comic up, shows a progress dialog and checks
 * connectivity. With a network it sets up IabHelper, queries that single SKU and fills the labels
 * from the store details. Without one it fills them from the local Comic data, and the price
 * button only warns and returns to the menu. In the online path a tap on the price button starts
 * the purchase flow, whose listener closes the activity.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import mx.com.veldanix.pingbooks.elchavoaventuras.Model.Comic;
import mx.com.veldanix.pingbooks.elchavoaventuras.Model.DataContext;
import mx.com.veldanix.pingbooks.elchavoaventuras.billingHelpers.IabHelper;
import mx.com.veldanix.pingbooks.elchavoaventuras.billingHelpers.IabResult;
import mx.com.veldanix.pingbooks.elchavoaventuras.billingHelpers.Inventory;
import mx.com.veldanix.pingbooks.elchavoaventuras.billingHelpers.Purchase;
import mx.com.veldanix.pingbooks.elchavoaventuras.billingHelpers.SkuDetails;

public class ShopActivity extends Activity {
	/**
	 * Created lazily by initialiseBilling and set back to null in onDestroy; the setup callback
	 * checks it for null so it does no work after disposal.
	 */
	private IabHelper _mHelper;
	private ProgressDialog _prDialog;
	private TextView _txtTitulo;
	private TextView _txtDescripcion;
	private TextView _txtPrecio;
	private TextView _txtStaticComprar;
	private ImageView _imgMuestra;

	private MediaPlayer soundCompra;
	private MediaPlayer soundNet;
	private ImageButton _btnComprar;
	private ImageButton _btnPrecio;
	private Comic _selectedComic;

	/**
	 * Written only by isNetworkAvailable, so that method must run before onCreate reads this
	 * field.
	 */
	private boolean networkAvailable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity_shop);
		
		soundCompra = MediaPlayer.create(this, R.raw.sonido_anda_si_quico);
		soundNet = MediaPlayer.create(this, R.raw.sonido_chanfle_chavo);

		Animation animComic = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.rotate);
		Animation animComicPrice = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.anim_scale_comic);

		this._prDialog = new ProgressDialog(getApplicationContext());
		this._txtTitulo = findViewById(R.id.txt_tituloComic_tienda);
		this._txtDescripcion = findViewById(R.id.txt_descripcion_tienda);
		this._txtPrecio = findViewById(R.id.txt_precioComic_tienda);
		this._txtStaticComprar = findViewById(R.id.txt_comprarComic_tienda);
		this._imgMuestra = findViewById(R.id.comic_tienda_book);
		this._btnComprar = findViewById(R.id.btn_titulo_tienda);
		this._btnPrecio = findViewById(R.id.btn_precio_tienda);
		this._imgMuestra.startAnimation(animComic);
		this._btnPrecio.startAnimation(animComicPrice);
		// A null comic (missing or unknown id) leaves only the layout and animations: there is no
		// dialog, no billing and no click handler on the price button.
		this._selectedComic = DataContext.getComicFull(getIntent()
				.getStringExtra("idComic"));
		if (this._selectedComic != null) {
			this._prDialog = ProgressDialog.show(this, "Aventuras con El Chavo",
					"Conectando con la tienda");
			// Sets networkAvailable as a side effect instead of returning it; the check below
			// reads the value just written.
			isNetworkAvailable();
			if (networkAvailable)
				initialiseBilling();
			else
				CargaTiendaOffline();
		}
	}

	private void initialiseBilling() {
		// The null guard keeps a second call from creating another helper while one is live.
		if (_mHelper == null) {
			_mHelper = new IabHelper(getApplicationContext(),
					DataContext.getStringToPlay());
			_mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					// onDestroy nulls _mHelper, so a setup result that arrives after the activity
					// is destroyed is dropped here.
					if (_mHelper != null) {
						// Oh noes, there was a problem.
						if (!result.isSuccess()) {
							Log.e(getApplicationContext().getApplicationInfo().name,
									"Problem setting up in-app billing: "
											+ result.getMessage());
						} else {

							// The query asks for exactly one SKU, the comic's id, and the same id
							// is used below to read its details and to launch the purchase.
							ArrayList<String> skusQuery = new ArrayList<String>();
							skusQuery.add(_selectedComic.getIdComic());

							_mHelper.queryInventoryAsync(true, skusQuery,
									new IabHelper.QueryInventoryFinishedListener() {

										@Override
										public void onQueryInventoryFinished(
												IabResult result,
												Inventory inv) {
											if (result.isSuccess()) {
												SkuDetails detalles = inv
														.getSkuDetails(_selectedComic
																.getIdComic());
												// Null details mean the store returned nothing for
												// this SKU; the labels, the button handler and the
												// progress dialog are then left as they are.
												if (detalles != null) {
													_txtTitulo.setText(detalles
															.getTitle());
													_txtDescripcion
															.setText(detalles
																	.getDescription());
													_txtPrecio.setText(detalles
															.getPrice());
													// The comic's image is held as a decimal string of a
													// drawable resource id; a non-numeric value throws
													// NumberFormatException here.
													_imgMuestra
															.setImageResource(Integer
																	.parseInt(_selectedComic
																			.getImagen()));
													// The buy handler is attached only after the store
													// details load, so taps before then do nothing.
													_btnPrecio
															.setOnClickListener(new View.OnClickListener() {

																@Override
																public void onClick(
																		View v) {
																	soundCompra
																	.start();
																	// 10001 is the request code passed for this
																	// purchase; its outcome reaches
																	// mPurchaSetupFinishedListener.
																	_mHelper.launchPurchaseFlow(
																			ShopActivity.this,
																			_selectedComic
																					.getIdComic(),
																			10001,
																			mPurchaSetupFinishedListener);

																}
															});
													_prDialog.dismiss();
												}
											}

										}
									});
						}
					}
				}
			});
		}

	}
	/**
	 * Either outcome ends the activity: success finishes at once, and failure finishes when the
	 * user taps Ok on the error dialog.
	 */
	private IabHelper.OnIabPurchaseFinishedListener mPurchaSetupFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase info) {
			if (result.isSuccess()) {	
				finish();
			} else {	
				AlertDialog.Builder dialog = new AlertDialog.Builder(ShopActivity.this);
				dialog.setTitle("El Chavo - Error");
				dialog.setMessage("No se pudo completar la operacion, intente de nuevo");
				dialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {			
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
				AlertDialog showMe = dialog.create();
				showMe.show();
			}
		}
	};

	/**
	 * Dismisses the progress dialog from onCreate and shows an alert whose OK button only closes
	 * it. It then fills the page from the locally stored comic and makes the price button play a
	 * sound and offer a way back to the menu.
	 */
	private void CargaTiendaOffline() {
		this._prDialog.dismiss();

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		// Setting Dialog Message
		alertDialog
				.setMessage("Necesitas conexi\u00dbn Internet para comprar el Comic");

		// Setting OK Button
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
					}
				});

		// Showing Alert Message
		alertDialog.show();

		// The comic's own name, store description and price stand in for the store details, since
		// no query is made offline.
		this._txtTitulo.setText(this._selectedComic.getNombre());
		this._txtDescripcion.setText(this._selectedComic.getDescripcionTienda());
		this._txtPrecio.setText(this._selectedComic.getPrecio());
		this._imgMuestra.setImageResource(Integer.parseInt(_selectedComic
				.getImagen()));

		this._btnPrecio.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
			
				soundNet.start();
				
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						ShopActivity.this);

				// Setting Dialog Message
				alertDialog
						.setMessage("Necesitas conexi\u00dbn Internet para comprar el Comic");

				// Setting OK Button
				alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
							// With CLEAR_TOP, an existing menu instance in the task has the
							// activities above it removed; finish also closes this screen when no
							// such instance exists.
							Intent in = new Intent(ShopActivity.this,
									MenuComicActivity.class);
							in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(in);
							finish();
						}
					});

				// Showing Alert Message
				alertDialog.show();							
			}
		});
	}

	public void isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// A null active network and one that is not connected both count as offline.
		if (activeNetworkInfo != null && activeNetworkInfo.isConnected())
			networkAvailable = true;
		else
			networkAvailable = false;
	}

	 @Override
     public void onDestroy() {
         super.onDestroy();
         soundCompra.release();
         soundNet.release();
         // dispose ends the billing connection; nulling the field is what the setup callback's
         // check relies on.
         if (_mHelper != null) {
    		 _mHelper.dispose();
    		 _mHelper = null;
    	 } 
     }
}

/*
 * Shows a contract taken from the InvestmentDetailResponseVo extra. URLs ending in ".pdf" or
 * ".PDF" are downloaded with OkHttp into the app cache directory and drawn in a PDFView; any other
 * URL is loaded in the web view. The download runs on OkHttp's background thread. Its results are
 * posted to the main thread through a Handler that is created only when first needed. On that
 * thread, showPdf or the failure path dismisses the loading dialog. pdfFailed records whether the
 * last render failed. Leaving through back deletes the downloaded file.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.module.bean.InvestmentDetailResponseVo;
import com.lanneto.ck.net.RetrofitClient;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.view.LoadingDialog;
import com.lanneto.ck.view.ProgressWebView;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * 回款计划 - 查看合同
 */
public class InvestProtocolActivity extends BaseActivity {

	File protocolFile;

	private PDFView pdfView;
	private ProgressWebView webView;
	private TextView pageNoText;
	private LoadingDialog loadingDialog;

	Handler mainHandler = null;

	@Override
	protected void setData() {

		InvestmentDetailResponseVo bean = (InvestmentDetailResponseVo) getIntent()
				.getSerializableExtra("InvestmentDetailResponseVo");
		String webUrl = bean.getContract_url();
		// The match is case-sensitive in only two forms. "a.pdf" and "a.PDF" are downloaded, while
		// "a.Pdf" goes to the web view.
		if (webUrl.endsWith(".pdf") || webUrl.endsWith(".PDF")) {
			pdfView.setVisibility(View.VISIBLE);
			pageNoText.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);

			downloadContract(bean.getContract_url());

		} else {
			pdfView.setVisibility(View.GONE);
			pageNoText.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			webView.loadUrl(bean.getContract_url());
		}

		tv_mid.setText(getString(R.string.back_plan_protocol));
		pageNoText.setVisibility(View.GONE);

	}

	@Override
	protected int getContentViewByID() {
		return R.layout.invest_protocol_activity;
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		pdfView = (PDFView) findViewById(R.id.pdfView);
		webView = (ProgressWebView) findViewById(R.id.pb_web_view);
		pageNoText = (TextView) findViewById(R.id.tv_page_no);
	}

	private String cacheDirPath = "";
	private String fileName = "error";
	private boolean pdfFailed = false;

	private void downloadContract(String url) {
		loadingDialog = new LoadingDialog(this, R.style.Dialog_Loading, false);
		loadingDialog.show();

		cacheDirPath = getCacheDir().getAbsolutePath();
		// The file name is the text after the last "/". For example, ".../docs/c1.pdf" gives
		// "c1.pdf". A URL with no "/" gives lastIndexOf -1, plus 1 is 0, so the whole string is
		// used.
		fileName = url.substring(url.lastIndexOf("/") + 1);
		protocolFile = new File(cacheDirPath, fileName);
		Request request = new Request.Builder().url(RetrofitClient.serverUrl(url)).build();
		new OkHttpClient().newCall(request).enqueue(
				new Callback() {

					@Override
					public void onFailure(Call call, IOException e) {
						postDownloadFailed(e);
					}

					@Override
					public void onResponse(Call call, Response response)
							throws IOException {
						BufferedSink sink = null;
						BufferedSource source = null;
						try {
							// A non-2xx status is thrown into the catch block, so it follows the
							// same failure path as a network error.
							if (!response.isSuccessful()) {
								throw new IOException("HTTP " + response.code());
							}
							if (!protocolFile.exists()) {
								protocolFile.createNewFile();
							}
							// Okio.sink on a file writes from the start of the file, so an old
							// copy with the same name is replaced.
							sink = Okio.buffer(Okio.sink(protocolFile));
							source = response.body().source();
							sink.writeAll(source);
							sink.close();
							// The Handler is bound to the main Looper, so posted work runs on the
							// UI thread even though this code runs on a network thread.
							if (mainHandler == null) {
								mainHandler = new Handler(Looper.getMainLooper());
							}
							// 在主线程中显示下载好的合同
							mainHandler.post(() -> showDownloadedFile());
						} catch (Exception e) {
							e.printStackTrace();
							postDownloadFailed(e);
						} finally {
							response.close();
							if (sink != null) {
								sink.close();
							}
						}

					}

					final void showDownloadedFile() {
						InvestProtocolActivity.this.showPdf(protocolFile);
					}

				});

	}

	void showPdf(File file) {

		try {
			// Shows pages in vertical swipe mode from page 0 with 10 dp gaps. Render errors and
			// load completion arrive later through onError and onLoad, which set pdfFailed.
			pdfView.fromFile(file).enableSwipe(true).swipeHorizontal(false)
					.enableDoubletap(true).defaultPage(0) // 默认显示的为第一页
					.onError(t -> showLoadError(t))
					.onLoad(nbPages -> markLoadComplete(nbPages))
					.enableAnnotationRendering(true)
					.password(null).scrollHandle(null)
					.spacing(10) // in dp
					.load();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The dialog is dismissed whether or not building the view threw an exception.
			loadingDialog.dismiss();
		}

	}

	void showLoadError(Throwable t) {
		pdfFailed = true;
		ToastUtils.setCustomToastLongInCenter2(this, "加载pdf文件出错");
	}

	void markLoadComplete(int pages) {
		pdfFailed = false;
	}

	private void postDownloadFailed(Throwable t) {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		// Both steps touch views, so they are posted to the main thread instead of running on
		// OkHttp's thread.
		mainHandler.post(() -> {
			loadingDialog.dismiss();
			showLoadError(t);
		});
	}

	@Override
	protected void back() {
		// protocolFile is set only in downloadContract, so it is null when the contract was shown
		// in the web view.
		if (protocolFile != null) {
			protocolFile.delete();
		}
		super.back();
	}
}

package com.gardanex;

import static com.gardanex.StandIn.bitmap;
import static com.gardanex.StandIn.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardanex.handapi.FormulaRecognizer;
import com.gardanex.ocrapi.BusinessCardRecognizer;
import com.gardanex.utils.BitmapScaler;
import com.gardanex.utils.BitmapUtil;
import com.gardanex.utils.ImageUtil;

import java.io.IOException;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules and error paths that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private HWCloudManager manager;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		manager = new HWCloudManager(RuntimeEnvironment.getApplication(), "test-key");
	}

	private static String code(String answer) throws Exception {
		return new JSONObject(answer).getString("code");
	}

	@Test
	public void nullArgumentAnswersParameterError() throws Exception {
		String path = StandIn.jpeg(folder.getRoot(), 800, 600);
		assertEquals("100100", code(manager.cardLanguage(null, path)));
		assertEquals("100100", code(manager.textLanguage(null, path)));
		assertEquals("100100", code(manager.vehicleCardLanguage((String) null)));
		assertEquals("100100", code(manager.faceIdCardVerifyLanguage(bitmap(8, 8), null)));
		assertEquals("100100", code(manager.idCardOcrVerifyLanguage((Bitmap) null)));
		assertEquals("100100", code(manager.bankCardCropLanguage4Https((String) null)));
		assertEquals("100100", code(manager.tableLanguage(null, path)));
		assertEquals("100100", code(manager.face2FaceLanguage(path, null)));
		assertEquals("100100", code(manager.handLineLanguagePrivate("en", "1", "1,2", null, "json")));
		assertEquals("100100", code(new HWCloudManager(RuntimeEnvironment.getApplication(), null).faceAgeLanguage(bitmap(8, 8))));
	}

	@Test
	public void imageTooSmallToScaleAnswersImageDataError() throws Exception {
		assertEquals("100103", code(manager.cardLanguage("en", bitmap(100, 100))));
	}

	@Test
	public void faceFileOutsideLimitsAnswersSizeErrors() throws Exception {
		// a plain picture compresses to a few kilobytes, under the 50K that a face file needs
		assertEquals("101001", code(manager.faceAgeLanguage(StandIn.jpeg(folder.getRoot(), 300, 300))));
		// a noisy 150x150 PNG passes 50K but has fewer pixels than a face picture needs
		String few = StandIn.file(folder.getRoot(), StandIn.noise(150, 150), Bitmap.CompressFormat.PNG);
		assertEquals("101002", code(manager.faceKplLanguage4Https(few)));
	}

	@Test
	public void languageChoosesServiceCode() throws Exception {
		String[] langs = { "chns", "chnt", "en", "auto", "xx" };
		String[] card = { "91f6a58d-e418-4e58-8ec2-61b583c55ba2", "e6a41101-e7aa-4f7a-a8c7-719bad73a564",
				"a8ce6925-d91b-461b-bf18-99ae3663b23b", "cf22e3bb-d41c-47e0-aa44-a92984f5829d",
				"91f6a58d-e418-4e58-8ec2-61b583c55ba2" };
		String[] text = { "YOUR_CHNS_SERVICE_CODE", "YOUR_CHNT_SERVICE_CODE", "YOUR_EN_SERVICE_CODE",
				"YOUR_CHNS_SERVICE_CODE", "YOUR_CHNS_SERVICE_CODE" };
		String[] line = { "d4b92957-78ed-4c52-a004-ac3928b054b5", "05a7d172-ad21-4749-be0f-bfa4166d4da0",
				"f01d64a2-bd96-4554-8bcc-81d221f314a4", "d4b92957-78ed-4c52-a004-ac3928b054b5",
				"d4b92957-78ed-4c52-a004-ac3928b054b5" };
		String[] single = { "83b798e7-cd10-4ce3-bd56-7b9e66ace93d", "961e5736-ccbf-437b-8cd2-d793b0a8f016",
				"86ad4eac-97a7-483a-ae8e-ab2f7c1f8e7a", "83b798e7-cd10-4ce3-bd56-7b9e66ace93d",
				"83b798e7-cd10-4ce3-bd56-7b9e66ace93d" };
		for (int i = 0; i < langs.length; i++) {
			sent(manager.cardLanguage(langs[i], bitmap(800, 600)), "ocr/bcard/recg", card[i]);
			sent(manager.textLanguage(langs[i], bitmap(80, 60)), "ocr/text/recg", text[i]);
			sent(manager.handLineLanguage(langs[i], "1,2"), "hand/line", line[i]);
			sent(manager.handSingleLanguage("ly.MTSP.1", langs[i], "1,2"), "hand/single", single[i]);
		}
	}

	@Test
	public void sampleSizeKeepsBothSidesAtLeastTheTarget() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = 4000;
		options.outHeight = 2000;
		assertEquals(3, BitmapUtil.calculateInSampleSize(options, 960, 640));
		// a portrait source checks its long side against the long bound
		options.outWidth = 2000;
		options.outHeight = 4000;
		assertEquals(3, BitmapUtil.calculateInSampleSize(options, 960, 640));
		options.outWidth = 900;
		options.outHeight = 600;
		assertEquals(1, BitmapUtil.calculateInSampleSize(options, 960, 640));
	}

	@Test
	public void scalingToRecognitionSizes() throws IOException {
		Bitmap card = ImageUtil.adjustBitmap(bitmap(800, 600));
		assertEquals(960, card.getWidth());
		assertEquals(720, card.getHeight());
		Bitmap portrait = ImageUtil.adjustBitmap(bitmap(600, 800));
		assertEquals(720, portrait.getWidth());
		assertEquals(960, portrait.getHeight());
		assertNull(ImageUtil.adjustBitmap(bitmap(400, 300)));
		Bitmap budget = ImageUtil.scaleToPixelBudget(bitmap(1920, 1280));
		assertEquals(960, budget.getWidth());
		assertEquals(640, budget.getHeight());
		Bitmap small = bitmap(800, 600);
		assertSame(small, ImageUtil.scaleToPixelBudget(small));
		// a decoded photo already at the target size comes back usable
		String fits = StandIn.jpeg(folder.getRoot(), 960, 640);
		assertFalse(ImageUtil.adjustBitmap(BitmapFactory.decodeFile(fits)).isRecycled());
		assertFalse(BitmapScaler.scaleToBounds(BitmapFactory.decodeFile(fits)).isRecycled());
	}

	@Test
	public void olderEntryPointReachesService() throws Exception {
		String path = StandIn.jpeg(folder.getRoot(), 800, 600);
		JSONObject sent = sent(BusinessCardRecognizer.recognizeBusinessCardFile("chnt", path, "test-key", "list"),
				"ocr/bcard/recg", "YOUR_BCARD_CODE_CHNT");
		assertEquals(HWCloudManager.deviceSignature, sent.getString("uid"));
		assertEquals("960x720", sent.getString("image"));
		// the whitelist reaches the service whole
		assertEquals("a+b=c &d", sent(FormulaRecognizer.recognizeFormula("1,2", "test-key", "a+b=c &d"),
				"formula/hand/recg", "YOUR_HAND_FORMULA_CODE").getString("whitelist"));
	}
}

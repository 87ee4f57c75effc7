package com.gardanex;

import static com.gardanex.StandIn.assertImage;
import static com.gardanex.StandIn.bitmap;
import static com.gardanex.StandIn.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;

/** One test a job: a file over http and a Bitmap over https, each through HWCloudManager to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HWCloudManagerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private HWCloudManager manager;
	private String fingerprint;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		Application app = RuntimeEnvironment.getApplication();
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			store.load(in, System.getProperty("javax.net.ssl.trustStorePassword").toCharArray());
		}
		Certificate cert = store.getCertificate("stand-in");
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature(cert.getEncoded()) };
		StringBuilder md5 = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(cert.getEncoded()))
			md5.append(md5.length() > 0 ? ":" : "").append(String.format("%02X", b));
		fingerprint = md5.toString();
		manager = new HWCloudManager(app, "test-key");
	}

	private String jpeg(int width, int height) throws IOException {
		return StandIn.jpeg(folder.getRoot(), width, height);
	}

	private String face() throws IOException {
		return StandIn.file(folder.getRoot(), StandIn.noise(300, 300), Bitmap.CompressFormat.PNG);
	}

	@Test
	public void construction() throws Exception {
		assertTrue(HWCloudManager.UID.matches("[0-9A-F]{32}"));
		assertTrue(HWCloudManager.deviceSignature.matches("[0-9A-F]{32}"));
		JSONObject sent = sent(manager.formulaLanguage("1,2,3"), "formula/hand/recg", "14b05be6-a9a5-45bc-980b-afc2e9847742");
		assertEquals(fingerprint + ";" + RuntimeEnvironment.getApplication().getPackageName(), sent.getString("whitelist"));
		assertEquals("test-key", sent.getString("key"));
		assertEquals(HWCloudManager.UID, sent.getString("uid"));
		// a device that withholds its IMEI and has no Bluetooth still gets an ID
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		new HWCloudManager(RuntimeEnvironment.getApplication(), "test-key");
		assertTrue(HWCloudManager.UID.matches("[0-9A-F]{32}"));
		assertTrue(HWCloudManager.deviceSignature.matches("[0-9A-F]{32}"));
	}

	@Test
	public void cardLanguage() throws Exception {
		String en = "a8ce6925-d91b-461b-bf18-99ae3663b23b";
		assertImage(manager.cardLanguage("en", jpeg(800, 600)), "ocr/bcard/recg", en, "960x720");
		assertImage(manager.cardLanguage4Https("en", bitmap(800, 600)), "ocr/bcard/recg", en, "960x720");
	}

	@Test
	public void textLanguage() throws Exception {
		assertImage(manager.textLanguage("en", jpeg(800, 600)), "ocr/text/recg", "YOUR_EN_SERVICE_CODE", "800x600");
		assertImage(manager.textLanguage4Https("en", bitmap(800, 600)), "ocr/text/recg", "YOUR_EN_SERVICE_CODE", "800x600");
	}

	@Test
	public void numberRecg() throws Exception {
		String code = "3d901313-5b21-4c7c-9fc2-5dbcddcf0d42";
		assertImage(manager.numberRecg(jpeg(1920, 1280)), "ocr/number/recg", code, "960x640");
		assertImage(manager.numberRecg4Https(bitmap(800, 600)), "ocr/number/recg", code, "800x600");
	}

	@Test
	public void tableLanguage() throws Exception {
		JSONObject sent = sent(manager.tableLanguage("grid", jpeg(800, 600)), "ocr/table/recg", "<TABLE_CODE>");
		assertEquals("grid", sent.getString("type"));
		assertEquals("800x600", sent.getString("image"));
		assertImage(manager.tableLanguage4Https("grid", bitmap(640, 480)), "ocr/table/recg", "<TABLE_CODE>", "640x480");
	}

	@Test
	public void bankCardLanguage() throws Exception {
		assertImage(manager.bankCardLanguage(jpeg(800, 600)), "ocr/bankcard/recg", "<BANK_CARD_CODE>", "800x600");
		assertImage(manager.bankCardLanguage4Https(bitmap(640, 480)), "ocr/bankcard/recg", "<BANK_CARD_CODE>", "640x480");
		assertImage(manager.bankCardCropLanguage(jpeg(800, 600)), "ocr/bankcard/cropped/recg", "<BANK_CARD_CROPPED_CODE>", "800x600");
		assertImage(manager.bankCardCropLanguage4Https(bitmap(640, 480)), "ocr/bankcard/cropped/recg", "<BANK_CARD_CROPPED_CODE>", "640x480");
	}

	@Test
	public void vehicleCardLanguage() throws Exception {
		assertImage(manager.vehicleCardLanguage(jpeg(800, 600)), "ocr/vehiclecard/recg", "<VEHICLE_CARD_CODE>", "800x600");
		assertImage(manager.vehicleCardLanguage4Https(bitmap(640, 480)), "ocr/vehiclecard/recg", "<VEHICLE_CARD_CODE>", "640x480");
		assertImage(manager.vehicleCardCropLanguage(jpeg(800, 600)), "ocr/vehiclecard/cropped/recg", "<VEHICLE_CARD_CROPPED_CODE>", "800x600");
		assertImage(manager.vehicleCardCropLanguage4Https(bitmap(640, 480)), "ocr/vehiclecard/cropped/recg", "<VEHICLE_CARD_CROPPED_CODE>", "640x480");
	}

	@Test
	public void driverCardLanguage() throws Exception {
		assertImage(manager.driverCardLanguage(jpeg(800, 600)), "ocr/drivercard/recg", "<DRIVER_CARD_CODE>", "800x600");
		assertImage(manager.driverCardLanguage4Https(bitmap(640, 480)), "ocr/drivercard/recg", "<DRIVER_CARD_CODE>", "640x480");
		assertImage(manager.driverCardCropLanguage(jpeg(800, 600)), "ocr/drivercard/cropped/recg", "<DRIVER_CARD_CROPPED_CODE>", "800x600");
		assertImage(manager.driverCardCropLanguage4Https(bitmap(640, 480)), "ocr/drivercard/cropped/recg", "<DRIVER_CARD_CROPPED_CODE>", "640x480");
	}

	@Test
	public void passportLanguage() throws Exception {
		assertImage(manager.passportLanguage(jpeg(800, 600)), "ocr/passport/recg", "<PASSPORT_CODE>", "800x600");
		assertImage(manager.passportLanguage4Https(bitmap(640, 480)), "ocr/passport/recg", "<PASSPORT_CODE>", "640x480");
	}

	@Test
	public void formulaOCRLanguage() throws Exception {
		String code = "YOUR_FORMULA_SERVICE_CODE";
		assertImage(manager.formulaOCRLanguage(jpeg(800, 600)), "ocr/formula/recg", code, "800x600");
		assertImage(manager.formulaOCRLanguage4Https(bitmap(1920, 1280)), "ocr/formula/recg", code, "960x640");
	}

	@Test
	public void idCardLanguage() throws Exception {
		String code = "8d497db3-7341-4f1f-875a-2f5444884515";
		assertImage(manager.idCardLanguage(jpeg(800, 600)), "ocr/idcard/recg", code, "800x600");
		assertImage(manager.idCardLanguage4Https(bitmap(640, 480)), "ocr/idcard/recg", code, "640x480");
		assertImage(manager.idCardCropLanguage(jpeg(800, 600)), "ocr/idcard/cropped/recg", "<ID_CARD_CROPPED_CODE>", "800x600");
		assertImage(manager.idCardCropLanguage4Https(bitmap(640, 480)), "ocr/idcard/cropped/recg", "<ID_CARD_CROPPED_CODE>", "640x480");
	}

	@Test
	public void businessLicenseLanguage() throws Exception {
		String code = "<BUSINESS_LICENSE_CODE>";
		assertImage(manager.businessLicenseLanguage(jpeg(800, 600)), "ocr/businesslicense/recg", code, "800x600");
		assertImage(manager.businessLicenseLanguage4Https(bitmap(640, 480)), "ocr/businesslicense/recg", code, "640x480");
	}

	@Test
	public void handSingleLanguage() throws Exception {
		String code = "86ad4eac-97a7-483a-ae8e-ab2f7c1f8e7a";
		JSONObject sent = sent(manager.handSingleLanguage("ly.MTSP.1", "en", "1,2,3"), "hand/single", code);
		assertEquals("ly.MTSP.1", sent.getString("type"));
		assertEquals(5, sent.getInt("data"));
		sent(manager.handSingleLanguage4Https("ly.MTSP.1", "en", "1,2,3"), "hand/single", code);
	}

	@Test
	public void handLineLanguage() throws Exception {
		String code = "f01d64a2-bd96-4554-8bcc-81d221f314a4";
		assertEquals("1", sent(manager.handLineLanguage("en", "1,2,3"), "hand/line", code).getString("type"));
		assertEquals("en", sent(manager.handLineLanguage4Https("en", "1,2,3"), "hand/line", code).getString("lang"));
		JSONObject sent = sent(manager.handLineLanguagePrivate("en", "3", "1,2,3", "2.0", "json"), "hand/line",
				"<HAND_LINE_PRIVATE_CODE>");
		assertEquals("3", sent.getString("type"));
		assertEquals("2.0", sent.getString("version"));
		assertEquals("json", sent.getString("result"));
		sent(manager.handLineLanguage4HttpsPrivate("en", "3", "1,2,3", "2.0", "json"), "hand/line", "<HAND_LINE_PRIVATE_CODE>");
	}

	@Test
	public void handRepeatLanguage() throws Exception {
		String code = "f01d64a2-bd96-4554-8bcc-81d221f314a4";
		assertEquals("2", sent(manager.handRepeatLanguage("en", "1,2,3"), "hand/line", code).getString("type"));
		assertEquals("2", sent(manager.handRepeatLanguage4Https("en", "1,2,3"), "hand/line", code).getString("type"));
	}

	@Test
	public void formulaLanguage() throws Exception {
		String code = "14b05be6-a9a5-45bc-980b-afc2e9847742";
		assertEquals(5, sent(manager.formulaLanguage("1,2,3"), "formula/hand/recg", code).getInt("data"));
		assertEquals(5, sent(manager.formulaLanguage4Https("1,2,3"), "formula/hand/recg", code).getInt("data"));
	}

	@Test
	public void faceAgeLanguage() throws Exception {
		String code = "2f873139-c6d0-462c-81d9-3623f96ecaa8";
		assertEquals("300x300", sent(manager.faceAgeLanguage(face()), "face/age/recg", code).getString("data"));
		assertEquals("640x480", sent(manager.faceAgeLanguage4Https(bitmap(640, 480)), "face/age/recg", code).getString("data"));
	}

	@Test
	public void faceKplLanguage() throws Exception {
		String code = "7815ff0e-aac8-4d74-8b7e-b190398cc649";
		assertEquals("300x300", sent(manager.faceKplLanguage(face()), "face/kpl/recg", code).getString("data"));
		assertEquals("640x480", sent(manager.faceKplLanguage4Https(bitmap(640, 480)), "face/kpl/recg", code).getString("data"));
	}

	@Test
	public void face2IdCardLanguage() throws Exception {
		JSONObject sent = sent(manager.face2IdCardLanguage(jpeg(800, 600), jpeg(640, 400)), "face/idcard/recg", "<FACE_ID_CARD_CODE>");
		assertEquals("800x600", sent.getString("faceImage"));
		assertEquals("640x400", sent.getString("idcardImage"));
		sent = sent(manager.face2IdCardLanguage4Https(bitmap(320, 240), bitmap(640, 400)), "face/idcard/recg", "<FACE_ID_CARD_CODE>");
		assertEquals("320x240", sent.getString("faceImage"));
		assertEquals("640x400", sent.getString("idcardImage"));
	}

	@Test
	public void face2FaceLanguage() throws Exception {
		JSONObject sent = sent(manager.face2FaceLanguage(jpeg(800, 600), jpeg(640, 400)), "face/compare/recg", "<FACE_COMPARE_CODE>");
		assertEquals("800x600", sent.getString("faceImage1"));
		assertEquals("640x400", sent.getString("faceImage2"));
		sent = sent(manager.face2FaceLanguage4Https(bitmap(320, 240), bitmap(640, 400)), "face/compare/recg", "<FACE_COMPARE_CODE>");
		assertEquals("320x240", sent.getString("faceImage1"));
		assertEquals("640x400", sent.getString("faceImage2"));
	}

	@Test
	public void facePoseLanguage() throws Exception {
		JSONObject sent = sent(manager.facePoseLanguage(jpeg(800, 600), "nod"), "face/pose/recg", "<FACE_POSE_CODE>");
		assertEquals("800x600", sent.getString("image"));
		assertEquals("nod", sent.getString("instruction"));
		sent = sent(manager.facePoseLanguage4Https(bitmap(640, 480), "blink"), "face/pose/recg", "<FACE_POSE_CODE>");
		assertEquals("640x480", sent.getString("image"));
		assertEquals("blink", sent.getString("instruction"));
	}

	@Test
	public void faceIdCardOcrVerifyLanguage() throws Exception {
		String path = "ocrverify/faceidcard/recgverify";
		JSONObject sent = sent(manager.faceIdCardOcrVerifyLanguage(jpeg(640, 400), jpeg(800, 600)), path, "<FACE_ID_CARD_RECG_VERIFY_CODE>");
		assertEquals("640x400", sent.getString("idcardImage"));
		assertEquals("800x600", sent.getString("faceImage"));
		sent = sent(manager.faceIdCardOcrVerifyLanguage4Https(bitmap(640, 400), bitmap(320, 240)), path, "<FACE_ID_CARD_RECG_VERIFY_CODE>");
		assertEquals("640x400", sent.getString("idcardImage"));
		assertEquals("320x240", sent.getString("faceImage"));
	}

	@Test
	public void faceIdCardVerifyLanguage() throws Exception {
		String path = "ocrverify/faceidcard/verify";
		JSONObject sent = sent(manager.faceIdCarVerifyLanguage4Https(jpeg(640, 400), jpeg(800, 600)), path, "<FACE_ID_CARD_VERIFY_CODE>");
		assertEquals("640x400", sent.getString("idcardImage"));
		assertEquals("800x600", sent.getString("faceImage"));
		sent = sent(manager.faceIdCardVerifyLanguage(bitmap(640, 400), bitmap(320, 240)), path, "<FACE_ID_CARD_VERIFY_CODE>");
		assertEquals("640x400", sent.getString("idcardImage"));
		assertEquals("320x240", sent.getString("faceImage"));
	}

	@Test
	public void idCardOcrVerifyLanguage() throws Exception {
		String path = "ocrverify/idcard/recgverify";
		assertImage(manager.idCardOcrVerifyLanguage(jpeg(800, 600)), path, "YOUR_APP_CODE", "800x600");
		assertImage(manager.idCardOcrVerifyLanguage4Https(bitmap(640, 480)), path, "YOUR_APP_CODE", "640x480");
	}
}

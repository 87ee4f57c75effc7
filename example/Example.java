import android.content.Context;

import com.gardanex.HWCloudManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library's short example. Robolectric plays the Android app that hosts the library and hands it
 * the application Context; the rest is what an app does. With the stand-in started
 * (java stubs/RecognitionServer.java), run it on a picture from the repository root:
 * mvn -q test -Dtest=Example -Dimage=card.jpg
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void recognize() {
		Context context = RuntimeEnvironment.getApplication();
		HWCloudManager manager = new HWCloudManager(context, "your-key");
		String image = System.getProperty("image");
		System.out.println("business card: " + manager.cardLanguage("en", image));
		System.out.println("text: " + manager.textLanguage("chns", image));
		System.out.println("bank card: " + manager.bankCardLanguage(image));
		System.out.println("id card (https): " + manager.idCardLanguage4Https(image));
	}
}

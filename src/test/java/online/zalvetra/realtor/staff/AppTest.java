/*
 * Robolectric tests that check the generated R class against the packaged resources and the
 * started application's manifest entries. The first test reflects over every nested R type and
 * field, checks that each id resolves back to its own package, type and name, and then opens the
 * resource in a way that depends on its type. It then checks two theme attributes. The second test
 * compares the application's label, icon and theme ids with R.
 */
package online.zalvetra.realtor.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void everyIdInRNamesAResourceOfItsTypeAndNameThatOpens() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        // R fields are static ints, so reading them needs no instance.
        int id = field.getInt(null);
        String what = type.getSimpleName() + "/" + field.getName();
        assertEquals(what, "online.zalvetra.realtor.staff", res.getResourcePackageName(id));
        assertEquals(what, type.getSimpleName(), res.getResourceTypeName(id));
        // Resource entry names containing dots appear in R with underscores, so "a.b" must match
        // field a_b.
        assertEquals(what, field.getName(), res.getResourceEntryName(id).replace('.', '_'));
        switch (type.getSimpleName()) {
          case "color" -> res.getColor(id, null);
          case "drawable", "mipmap" -> assertNotNull(what, BitmapFactory.decodeResource(res, id));
          // Every integer resource must hold 8081; any other value fails here.
          case "integer" -> assertEquals(8081, res.getInteger(id));
          // Reading one byte shows the raw stream opens; try-with-resources closes it.
          case "raw" -> { try (InputStream in = res.openRawResource(id)) { in.read(); } }
          case "string" -> assertNotNull(res.getString(id));
          // Forcing each style onto the app theme means the attribute checks after the loop see
          // the theme after all of these styles.
          case "style" -> app.getTheme().applyStyle(id, true);
          // A resource type with no case here fails the test until one is added.
          default -> throw new AssertionError("unknown type " + what);
        }
      }
    }
    TypedValue value = new TypedValue();
    // With resolveRefs true, references are followed, so data holds the final color value.
    app.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true);
    assertEquals(res.getColor(R.color.colorPrimary, null), value.data);
    app.getTheme().resolveAttribute(android.R.attr.windowBackground, value, true);
    assertEquals(res.getColor(R.color.splashscreen_background, null), value.data);
  }

  @Test
  public void startedApplicationHasTheManifestsLabelIconAndTheme() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals(R.string.app_name, info.labelRes);
    assertEquals(app.getString(R.string.app_name), info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }
}

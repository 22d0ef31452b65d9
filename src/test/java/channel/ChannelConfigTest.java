/*
 * Checks how the channel string and the A/B type are built from stored preferences and then
 * served. The @Before method writes buy channel x and A/B type b before each test, so
 * ChannelConfig, GetABTestTypeProvider and UsersUtil all read the same values.
 */
package channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;

import com.zenvomex.mobile.utils.GetABTestTypeProvider;
import com.zenvomex.mobile.utils.PrefsHelper;
import com.zenvomex.mobile.utils.UsersUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelConfigTest {

    @Before
    public void saveBuyChannelAndAbType() {
        PrefsHelper.setBuyChannel("x");
        // Written straight into PrefsHelper.preferences under ab_test_user_type. apply() is enough
        // because SharedPreferences updates its in-memory copy at once.
        PrefsHelper.preferences.edit().putString("ab_test_user_type", "b").apply();
    }

    @Test
    public void channelJoinsBaseBuyChannelAndAbType() {
        // The channel joins base zb-2-8, buy channel x and A/B type b with underscores. With an
        // empty buy channel that part and its underscore drop out, as the zb-2-8_b check shows.
        assertEquals("zb-2-8_x_b", ChannelConfig.getChannel());
        assertTrue(ChannelConfig.isZb2Channel());
        assertTrue(ChannelConfig.isDefaultChannel());
        assertFalse(ChannelConfig.isZb21Channel());
        PrefsHelper.setBuyChannel("");
        assertEquals("zb-2-8_b", ChannelConfig.getChannel());
        assertEquals("zb-2-8", ChannelConfig.getBaseChannel());
    }

    @Test
    public void providerServesTheStoredTypeAndNothingElse() {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(GetABTestTypeProvider.TYPE_URI, null, null, null, null);
        // The provider's cursor carries the stored A/B type in column 0 of its first row.
        assertTrue(cursor.moveToFirst());
        assertEquals("b", cursor.getString(0));
        // Any other path under the provider's authority gives a null cursor rather than an empty
        // one.
        assertNull(RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.parse("content://com.zenvomex.clean.abtest/other"), null, null, null, null));
    }

    @Test
    public void usersUtilRules() {
        assertEquals("b", UsersUtil.getAbTestType());
        assertFalse(UsersUtil.isOrganic());
        // Both organic and an empty buy channel count as organic, while x, set in @Before, does
        // not.
        PrefsHelper.setBuyChannel("organic");
        assertTrue(UsersUtil.isOrganic());
        PrefsHelper.setBuyChannel("");
        assertTrue(UsersUtil.isOrganic());
        // Accepts zeros split by a dash and rejects an empty string and a string containing a
        // letter.
        assertTrue(UsersUtil.isZeroString("0000-0000"));
        assertFalse(UsersUtil.isZeroString(""));
        assertFalse(UsersUtil.isZeroString("00a0"));
    }
}

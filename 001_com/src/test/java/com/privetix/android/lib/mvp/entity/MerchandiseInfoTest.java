package com.privetix.android.lib.mvp.entity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Parcel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MerchandiseInfoTest {

	@Test
	public void aMallItemReachesTheConfirmScreenWhole() throws Exception {
		MerchandiseInfo sent = new MerchandiseInfo(new JSONObject(
				"{\"id\":\"7\",\"productId\":\"p7\",\"name\":\"耳机\",\"shortName\":\"耳机\",\"type\":\"2\","
						+ "\"imageUrl\":\"http://m.store.example/7.png\",\"price\":1200,\"priceUnit\":\"金币\","
						+ "\"tip\":\"包邮\",\"flag\":\"3\"}"));
		Intent intent = new Intent().putExtra("MerchandiseInfo", sent);
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent received = Intent.CREATOR.createFromParcel(parcel);
		received.setExtrasClassLoader(MerchandiseInfo.class.getClassLoader());
		MerchandiseInfo info = received.getParcelableExtra("MerchandiseInfo");

		assertEquals("7", info.id);
		assertEquals("p7", info.productId);
		assertEquals("1200", info.price);
		assertEquals("金币", info.priceUnit);
		assertEquals("包邮", info.tip);
		assertEquals("3", info.flag);
		assertEquals("实物", info.getTypeName());
		assertEquals("虚拟", new MerchandiseInfo(new JSONObject("{\"type\":\"1\"}")).getTypeName());
	}
}

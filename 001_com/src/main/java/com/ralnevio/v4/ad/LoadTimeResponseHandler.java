package com.ralnevio.v4.ad;

import com.ralnevio.v4.ac.HttpCallback;

final class LoadTimeResponseHandler extends HttpCallback {
}

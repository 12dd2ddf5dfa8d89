package com.privetix.third.cocoad;

class CcServiceCallback implements ServiceCallback {
    final CcService service;

    CcServiceCallback(CcService ccService) {
        service = ccService;
    }

    @Override
    public void onRequestRestart() {
        service.restartService();
    }
}

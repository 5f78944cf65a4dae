package com.hihonor.voicekit.personaltts.service;

/** Stand-in for the engine SDK class AiEngineService: the plain behaviour its callers need. */
public class AiEngineService {
    public AiEngineService() {
    }

    public AiEngineService(android.content.Context arg0) {
    }

    public void bindService(String arg0, com.hihonor.voicekit.personaltts.service.AiEngineService.ServiceCallback arg1) {
    }

    public void unbindService() {
    }

    public static class ServiceCallback {
        public ServiceCallback() {
        }

        public void onServiceConnected(android.content.ComponentName arg0, android.os.IBinder arg1) {
        }

        public void onServiceDisconnected(android.content.ComponentName arg0) {
        }

        public void onServiceError(int arg0, String arg1) {
        }
    }
}

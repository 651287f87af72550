package com.drateno.service.models.gcmregister;

import com.drateno.service.models.general.ResultExtendsModel;

/**
 * Answer of the push token registration. The app reads nothing from its result.
 */
public class NotificationRegisterResponseModel {
    public static class Response extends ResultExtendsModel {
        private NotificationRegisterResponseModel result;

        public NotificationRegisterResponseModel getResult() {
            return result;
        }
    }
}

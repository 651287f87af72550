/*
 * Response wraps this result with the shared result fields, and callers reach the list through
 * getResult().getUsers(). Both stay null without setters.
 */
package com.drateno.service.models.usermanagement;

import com.drateno.service.models.general.ResultExtendsModel;

import java.util.List;

public class UsersListResponseModel {
    private List<UsersModel> users;

    public static class Response extends ResultExtendsModel {
        private UsersListResponseModel result;

        public UsersListResponseModel getResult() {
            return result;
        }
    }

    public List<UsersModel> getUsers() {
        return users;
    }
}

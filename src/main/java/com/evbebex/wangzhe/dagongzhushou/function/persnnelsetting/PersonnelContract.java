/*
 * Defines the contract between the personnel settings screen and its presenter: the view receives
 * save outcomes, and the presenter performs the save.
 */
package com.evbebex.wangzhe.dagongzhushou.function.persnnelsetting;

import com.evbebex.wangzhe.dagongzhushou.api.DefaultCallback;

public interface PersonnelContract {
    interface PersonnelView{
        void onSaveResult(boolean success, String msg, int code);
    }
    abstract class PersonnelPresenterBase extends DefaultCallback<PersonnelView> {
        abstract void savePersonnel(String idCard, String name);
    }
}

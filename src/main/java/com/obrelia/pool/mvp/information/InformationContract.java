/*
 * Defines the profile-edit roles. The presenter builds its model and calls postRevise or postPic.
 * The server's reply text goes to the view's reviseMsg.
 */
package com.obrelia.pool.mvp.information;

import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.base.IBaseModel;
import com.obrelia.pool.base.IBaseView;
import com.obrelia.pool.net.CallInBack;

import okhttp3.MultipartBody;

public interface InformationContract {

    interface InformationView extends IBaseView {

        void reviseMsg(String result);

    }

    abstract class InformationPresenter extends BasePresenter<InformationModel,InformationView> {

        @Override
        public InformationModel getModel() {
            // A new model is built on each call. InformationModelImpl has no fields, so nothing is
            // shared between requests.
            return new InformationModelImpl();
        }

        public abstract void setRevise(String lang,String nickname,String portrait,int gender);

        public abstract void setPic(MultipartBody.Part file);

    }

    interface InformationModel extends IBaseModel{

        void postRevise(String lang,String nickname,String portrait,int gender, CallInBack callInBack);

        void postPic(MultipartBody.Part file, CallInBack callInBack);

    }

}

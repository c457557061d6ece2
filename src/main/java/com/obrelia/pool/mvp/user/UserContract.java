package com.obrelia.pool.mvp.user;

import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.base.IBaseModel;
import com.obrelia.pool.base.IBaseView;
import com.obrelia.pool.net.CallInBack;

/**
 * Groups the view, presenter and model of the Me tab: the user centre, the version check and the
 * real-name state (the Task tab asks the latter too).
 */
public interface UserContract {

    interface UserView extends IBaseView {

        void userMsg(String msg);

        void getVersion(String msg);

        void getStateMsg(String msg);
    }

    abstract class UserPresenter extends BasePresenter<UserModel, UserView> {

        @Override
        public UserModel getModel() {
            return new UserModelImpl();
        }

        public abstract void userMessage(String lang);

        /**
         * Called from a worker thread; the reply still reaches the view on the main thread.
         */
        public abstract void setVersion(String lang);

        public abstract void getAuthState();
    }

    interface UserModel extends IBaseModel {

        void postUserMessage(String lang, CallInBack callInBack);

        void postVersion(String lang, CallInBack callInBack);

        void postAuthState(CallInBack callInBack);
    }
}

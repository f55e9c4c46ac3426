/*
 * Wraps each REST endpoint the app calls in a static method that starts an asynchronous Retrofit
 * call and returns a LiveData the caller observes for the outcome. Every public method follows the
 * same path: it builds the request from a Gson JsonObject, a send model or plain arguments, adds a
 * "Bearer " authorization string where a token is passed, gets an ApiInterface from ApiClient,
 * enqueues the call, and turns the callback into a value posted on a new MutableLiveData. Two
 * result styles exist side by side. The account flows (validation, login, password recovery,
 * registration, profile, contact and change-email) fill a result object holding a States value and
 * a per-flow action, while the remaining methods post Resource values that go from loading to
 * success or error. Apart from what ApiClient shares, the methods keep no state: each call builds
 * its own LiveData and result object, so one call's observers never see another call's outcome.
 */
package com.telravia.appmoda.rest;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.telravia.appmoda.R;
import com.telravia.appmoda.login.UserRegistrationModel;
import com.telravia.appmoda.rest.models.Resource;
import com.telravia.appmoda.rest.models.aac.Actions;
import com.telravia.appmoda.rest.models.aac.ContactResult;
import com.telravia.appmoda.rest.models.aac.LoginAction;
import com.telravia.appmoda.rest.models.aac.LoginResult;
import com.telravia.appmoda.rest.models.aac.RecoverPasswordResult;
import com.telravia.appmoda.rest.models.aac.RegisterAction;
import com.telravia.appmoda.rest.models.aac.RegisterResult;
import com.telravia.appmoda.rest.models.aac.States;
import com.telravia.appmoda.rest.models.aac.UpdateProfileAction;
import com.telravia.appmoda.rest.models.aac.UpdateProfileResult;
import com.telravia.appmoda.rest.models.aac.ValidateAction;
import com.telravia.appmoda.rest.models.aac.ValidateResult;
import com.telravia.appmoda.rest.models.api.Address;
import com.telravia.appmoda.rest.models.api.AddressByZipCodeModel;
import com.telravia.appmoda.rest.models.api.AddressModel;
import com.telravia.appmoda.rest.models.api.AddressesModel;
import com.telravia.appmoda.rest.models.api.ApplianceResponse;
import com.telravia.appmoda.rest.models.api.ApplianceSendModel;
import com.telravia.appmoda.rest.models.api.BrandFilterData;
import com.telravia.appmoda.rest.models.api.BrandFilterModel;
import com.telravia.appmoda.rest.models.api.BrandSalesItem;
import com.telravia.appmoda.rest.models.api.BudgetDetailModel;
import com.telravia.appmoda.rest.models.api.BudgetDetailResponse;
import com.telravia.appmoda.rest.models.api.BudgetModel;
import com.telravia.appmoda.rest.models.api.BudgetResponse;
import com.telravia.appmoda.rest.models.api.CatalogFilterModel;
import com.telravia.appmoda.rest.models.api.CatalogModel;
import com.telravia.appmoda.rest.models.api.CatalogResponse;
import com.telravia.appmoda.rest.models.api.ConfigResponse;
import com.telravia.appmoda.rest.models.api.ContactModel;
import com.telravia.appmoda.rest.models.api.FollowModel;
import com.telravia.appmoda.rest.models.api.Freight;
import com.telravia.appmoda.rest.models.api.FreightModel;
import com.telravia.appmoda.rest.models.api.FreightSendModel;
import com.telravia.appmoda.rest.models.api.LoginModel;
import com.telravia.appmoda.rest.models.api.ProductModel;
import com.telravia.appmoda.rest.models.api.ProductsModel;
import com.telravia.appmoda.rest.models.api.ProductsResponse;
import com.telravia.appmoda.rest.models.api.QuoteModel;
import com.telravia.appmoda.rest.models.api.QuoteSendModel;
import com.telravia.appmoda.rest.models.api.QuotesDetail;
import com.telravia.appmoda.rest.models.api.RegisterModel;
import com.telravia.appmoda.rest.models.api.ResponseSellers;
import com.telravia.appmoda.rest.models.api.ResponseUsers;
import com.telravia.appmoda.rest.models.api.Result;
import com.telravia.appmoda.rest.models.api.ResultModel;
import com.telravia.appmoda.rest.models.api.SellerResponse;
import com.telravia.appmoda.rest.models.api.SendChangeEmail;
import com.telravia.appmoda.rest.models.api.StoreModel;
import com.telravia.appmoda.rest.models.api.StoresModel;
import com.telravia.appmoda.rest.models.api.StoresResponse;
import com.telravia.appmoda.rest.models.api.UpdateProfileModel;
import com.telravia.appmoda.rest.models.api.UserResponse;
import com.telravia.appmoda.rest.models.api.ValidateModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds only static methods, so callers use it without an instance. Each method returns right
 * after enqueuing, and the returned LiveData gets its value later, from the Retrofit callback.
 */
public class ApiUtil {

    /**
     * Checks an email against the server and posts a ValidateResult whose action tells the caller
     * which way the login flow goes. The state tells a completed HTTP exchange apart from a
     * transport failure.
     */
    public static LiveData<ValidateResult> validateEmail(String email) {

        // The LiveData and the result object are made before the call and captured by the
        // anonymous callback. The callback fills in the object and posts it, so a caller observing
        // right away sees no value until the response arrives.
        MutableLiveData<ValidateResult> result = new MutableLiveData<>();
        ValidateResult validateResult = new ValidateResult();

        // A new ApiInterface proxy is created from ApiClient's Retrofit instance on every call.
        // Whether that instance is shared between calls depends on ApiClient.
        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Call<ValidateModel> call = service.validateEmail(email);
        // enqueue runs the request off the calling thread. The callbacks then use postValue, which
        // may be called from any thread, to hand the result to main-thread observers.
        call.enqueue(new Callback<ValidateModel>() {
            // Runs for any HTTP response, including non-2xx codes. That is why the state is
            // RESPONSE_OK here even when the action below reports an error.
            @Override
            public void onResponse(Call<ValidateModel> call, Response<ValidateModel> response) {
                validateResult.setState(States.RESPONSE_OK);

                // Retrofit leaves body() null for non-2xx responses, where the payload sits in
                // errorBody instead, and for bodies that convert to null. Both cases end as
                // UNKNOWN_ERROR with no message.
                if (response.body() != null) {
                    String message = response.body().getResult().getMessage();
                    validateResult.setMessage(message);
                    // The mapping is inverted compared with the other methods. Success false leads
                    // to ASK_FOR_PASSWORD and success true leads to NEW_USER. The server message
                    // is copied in both branches, before the branch is chosen.
                    if (!response.body().getResult().getSuccess()) {
                        validateResult.setAction(ValidateAction.ASK_FOR_PASSWORD);
                    } else {
                        validateResult.setAction(ValidateAction.NEW_USER);
                    }
                } else {
                    validateResult.setAction(ValidateAction.UNKNOWN_ERROR);
                }

                result.postValue(validateResult);
            }

            // Retrofit calls onFailure for I/O errors and also for exceptions while building the
            // request or converting the response. All of these are reported as NO_CONNECTION, and
            // the action and message are left unset.
            @Override
            public void onFailure(Call<ValidateModel> call, Throwable t) {
                validateResult.setState(States.NO_CONNECTION);
                result.postValue(validateResult);
            }
        });
        return result;
    }

    /**
     * Shared success test used by most callbacks below. It reads the success flag from the
     * envelope's Result, so callers must pass the body's result, not the body itself.
     */
    private static boolean isResponseOk(Result result) {
        return result.getSuccess();
    }

    /**
     * Same flow as validateEmail, step for step, but against the document-validation endpoint.
     * Success false maps to ASK_FOR_PASSWORD, success true to NEW_USER, a null body to
     * UNKNOWN_ERROR and a transport failure to NO_CONNECTION.
     */
    public static LiveData<ValidateResult> validateDocument(String document) {

        MutableLiveData<ValidateResult> result = new MutableLiveData<>();
        ValidateResult validateResult = new ValidateResult();

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Call<ValidateModel> call = service.validateDocument(document);
        call.enqueue(new Callback<ValidateModel>() {
            @Override
            public void onResponse(Call<ValidateModel> call, Response<ValidateModel> response) {
                validateResult.setState(States.RESPONSE_OK);

                if (response.body() != null) {
                    String message = response.body().getResult().getMessage();
                    validateResult.setMessage(message);
                    if (!response.body().getResult().getSuccess()) {
                        validateResult.setAction(ValidateAction.ASK_FOR_PASSWORD);
                    } else {
                        validateResult.setAction(ValidateAction.NEW_USER);
                    }
                } else {
                    validateResult.setAction(ValidateAction.UNKNOWN_ERROR);
                }

                result.postValue(validateResult);
            }

            @Override
            public void onFailure(Call<ValidateModel> call, Throwable t) {
                validateResult.setState(States.NO_CONNECTION);
                result.postValue(validateResult);
            }
        });
        return result;
    }

    /**
     * Logs in with email and password for the given shopping value and posts a LoginResult. On
     * both the OK and the FAIL action the result carries the full LoginModel, so the caller can
     * read the server's message or user data from it.
     */
    public static LiveData<LoginResult> login(String email, String password, String shopping) {
        MutableLiveData<LoginResult> result = new MutableLiveData<>();
        LoginResult loginResult = new LoginResult();

        // The body is built by hand as JSON. The keys "login", "password" and "shopping" must
        // match what the endpoint expects, and the email goes under "login".
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("login", email);
        jsonObject.addProperty("password", password);
        jsonObject.addProperty("shopping", shopping);

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Call<LoginModel> call = service.login(jsonObject);
        call.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                loginResult.setState(States.RESPONSE_OK);

                if (response.body() != null) {

                    // Three outcomes exist. Example: a 200 response whose result has success true
                    // gives LOGIN_OK. A 200 response with success false and a non-null message
                    // gives LOGIN_FAIL. Success false with a null message, or a 2xx code other
                    // than 200, gives UNKNOWN_ERROR.
                    if (isResponseOk(response.body().getResult())) {
                        loginResult.setAction(LoginAction.LOGIN_OK);
                        loginResult.setLoginModel(response.body());
                    } else if (response.code() == 200 && response.body() != null &&
                            response.body().getResult() != null && response.body().getResult().getMessage() != null) {
                        // The model is attached on failure as well, so the UI can show the
                        // server's rejection message taken from its Result.
                        loginResult.setAction(LoginAction.LOGIN_FAIL);
                        loginResult.setLoginModel(response.body());
                    } else {
                        // Reached when the body is present but unsuccessful and either the code is
                        // not 200 or there is no message. No model is attached, so the caller has
                        // no server text to show.
                        loginResult.setAction(LoginAction.UNKNOWN_ERROR);
                    }
                } else {
                    loginResult.setAction(LoginAction.UNKNOWN_ERROR);
                }

                result.postValue(loginResult);
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                loginResult.setState(States.NO_CONNECTION);
                result.postValue(loginResult);
            }
        });

        return result;
    }

    /**
     * Registers a device key for a user and posts a Resource. Unlike most methods here, it does
     * not check the envelope's success flag: any non-null body counts as success.
     */
    public static LiveData<Resource<ApplianceResponse>> appliance(String userId, String deviceKey, String token) {
        MutableLiveData<Resource<ApplianceResponse>> result = new MutableLiveData<>();
        // Authenticated endpoints receive the token as a complete Authorization value. Note that
        // Java string concatenation turns a null token into the text "Bearer null".
        String tokenFull = "Bearer " + token;

        // Loading is posted before the call starts. With postValue, if the response is posted
        // before the main thread has delivered this value, LiveData keeps only the latest one, so
        // observers may see the final state without a loading step.
        result.postValue(Resource.loading(null));

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);

        // The fields are set directly on the send model, which Retrofit serialises as the request
        // body together with the bearer header.
        ApplianceSendModel applianceSendModel = new ApplianceSendModel();
        applianceSendModel.userId = userId;
        applianceSendModel.deviceKey = deviceKey;
        Call<ApplianceResponse> call = service.appliance(tokenFull, applianceSendModel);
        call.enqueue(new Callback<ApplianceResponse>() {
            @Override
            public void onResponse(Call<ApplianceResponse> call, Response<ApplianceResponse> response) {
                if (response.body() != null) {
                    result.postValue(Resource.success(response.body()));
                } else {
                    // For a null body the error text is response.message(), the HTTP status reason
                    // phrase, rather than a localized string resource. It can be empty when the
                    // server sends no reason phrase.
                    result.postValue(Resource.error(response.message(), null));
                }

            }

            @Override
            public void onFailure(Call<ApplianceResponse> call, Throwable t) {
                // The transport-failure text is a fixed literal here instead of the
                // R.string.internetError resource that the Context-based methods use, because this
                // method receives no Context.
                result.postValue(Resource.error("Sem conex\u00e3o", null));
            }
        });

        return result;
    }

    /**
     * Requests password recovery for the email and shopping value and posts a
     * RecoverPasswordResult that uses the generic Actions enum instead of a flow-specific one.
     */
    public static LiveData<RecoverPasswordResult> recoverPassword(String email, String shopping) {
        MutableLiveData<RecoverPasswordResult> result = new MutableLiveData<>();
        RecoverPasswordResult recoverPasswordResult = new RecoverPasswordResult();

        JsonObject jsonObject = new JsonObject();
        // The email is sent under the key "data", not "email", next to "shopping".
        jsonObject.addProperty("data", email);
        jsonObject.addProperty("shopping", shopping);

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Call<ResultModel> call = service.recoverPassword(jsonObject);
        call.enqueue(new Callback<ResultModel>() {
            @Override
            public void onResponse(Call<ResultModel> call, Response<ResultModel> response) {
                recoverPasswordResult.setState(States.RESPONSE_OK);

                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        // The server message is copied only on success. On RESPONSE_ERROR the
                        // result has no message, so the caller has to supply its own error text.
                        recoverPasswordResult.setAction(Actions.RESPONSE_OK);
                        recoverPasswordResult.setMessage(response.body().getResult().getMessage());
                    } else {
                        recoverPasswordResult.setAction(Actions.RESPONSE_ERROR);
                    }
                } else {
                    recoverPasswordResult.setAction(Actions.UNKNOWN_ERROR);
                }
                result.postValue(recoverPasswordResult);
            }

            @Override
            public void onFailure(Call<ResultModel> call, Throwable t) {
                recoverPasswordResult.setState(States.NO_CONNECTION);
                result.postValue(recoverPasswordResult);
            }
        });

        return result;
    }

    /**
     * Creates an account from the registration form and posts a RegisterResult. The RegisterModel
     * is attached only on REGISTER_OK.
     */
    public static LiveData<RegisterResult> registerUser(UserRegistrationModel userRegistrationModel, String shopping) {
        MutableLiveData<RegisterResult> result = new MutableLiveData<>();
        RegisterResult registerResult = new RegisterResult();

        JsonObject jsonObject = new JsonObject();
        // The form's getCnpj value is sent as "tax_document". Each getter's value goes in as
        // given, and JsonObject.addProperty stores a null string as JSON null.
        jsonObject.addProperty("tax_document", userRegistrationModel.getCnpj());
        jsonObject.addProperty("email", userRegistrationModel.getEmail());
        jsonObject.addProperty("password", userRegistrationModel.getPassword());
        // The same password is sent as both "password" and "password_confirmation", so any
        // confirmation check has to happen on the form before this call.
        jsonObject.addProperty("password_confirmation", userRegistrationModel.getPassword());
        jsonObject.addProperty("name", userRegistrationModel.getName());
        jsonObject.addProperty("phone", userRegistrationModel.getPhoneNumber());
        jsonObject.addProperty("shopping", shopping);

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        // null is passed as the second endpoint argument. Registration is unauthenticated, and
        // this slot takes no value here.
        Call<RegisterModel> call = service.registerUser(jsonObject, null);
        call.enqueue(new Callback<RegisterModel>() {
            @Override
            public void onResponse(Call<RegisterModel> call, Response<RegisterModel> response) {
                registerResult.setState(States.RESPONSE_OK);
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        registerResult.setAction(RegisterAction.REGISTER_OK);
                        registerResult.setRegisterModel(response.body());
                    } else {
                        // On REGISTER_ERROR no model and no message are stored, so the server's
                        // reason is not passed on to the caller.
                        registerResult.setAction(RegisterAction.REGISTER_ERROR);
                    }
                } else {
                    registerResult.setAction(RegisterAction.UNKNOWN_ERROR);
                }
                result.postValue(registerResult);
            }

            @Override
            public void onFailure(Call<RegisterModel> call, Throwable t) {
                registerResult.setState(States.NO_CONNECTION);
                result.postValue(registerResult);
            }
        });

        return result;
    }

    /**
     * Updates the profile of the user with the given id and posts an UpdateProfileResult. The
     * model is attached only on UPDATE_PROFILE_OK.
     */
    public static LiveData<UpdateProfileResult> updateProfile(String token, String id, String email, String name, String phone) {
        MutableLiveData<UpdateProfileResult> result = new MutableLiveData<>();
        UpdateProfileResult updateProfileResult = new UpdateProfileResult();

        String tokenFull = "Bearer " + token;

        // Only email, name and phone go into the body. Other profile fields are not part of this
        // request.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("email", email);
        jsonObject.addProperty("name", name);
        jsonObject.addProperty("phone", phone);

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        // The id goes to the endpoint as its own argument, apart from the JSON body, and
        // identifies which profile is changed.
        Call<UpdateProfileModel> call = service.updateProfile(tokenFull, id, jsonObject);
        call.enqueue(new Callback<UpdateProfileModel>() {
            @Override
            public void onResponse(Call<UpdateProfileModel> call, Response<UpdateProfileModel> response) {
                updateProfileResult.setState(States.RESPONSE_OK);

                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        updateProfileResult.setAction(UpdateProfileAction.UPDATE_PROFILE_OK);
                        updateProfileResult.setUpdateProfileModel(response.body());
                    } else {
                        updateProfileResult.setAction(UpdateProfileAction.UPDATE_PROFILE_ERROR);
                    }
                } else {
                    updateProfileResult.setAction(UpdateProfileAction.UNKNOWN_ERROR);
                }
                result.postValue(updateProfileResult);
            }

            @Override
            public void onFailure(Call<UpdateProfileModel> call, Throwable t) {
                updateProfileResult.setState(States.NO_CONNECTION);
                result.postValue(updateProfileResult);
            }
        });

        return result;
    }

    /**
     * Sends free text from the contact form and posts a ContactResult. It follows the same Actions
     * mapping as recoverPassword, including copying the message only on success.
     */
    public static LiveData<ContactResult> contactForm(String token, String body) {
        MutableLiveData<ContactResult> result = new MutableLiveData<>();
        ContactResult contactResult = new ContactResult();

        String tokenFull = "Bearer " + token;

        JsonObject jsonObject = new JsonObject();
        // The whole message is wrapped in a single "body" property.
        jsonObject.addProperty("body", body);

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Call<ContactModel> call = service.contactForm(tokenFull, jsonObject);
        call.enqueue(new Callback<ContactModel>() {
            @Override
            public void onResponse(Call<ContactModel> call, Response<ContactModel> response) {
                contactResult.setState(States.RESPONSE_OK);

                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        contactResult.setAction(Actions.RESPONSE_OK);
                        contactResult.setMessage(response.body().getResult().getMessage());
                    } else {
                        contactResult.setAction(Actions.RESPONSE_ERROR);
                    }
                } else {
                    contactResult.setAction(Actions.UNKNOWN_ERROR);
                }
                result.postValue(contactResult);
            }

            @Override
            public void onFailure(Call<ContactModel> call, Throwable t) {
                contactResult.setState(States.NO_CONNECTION);
                result.postValue(contactResult);
            }
        });
        return result;
    }

    /**
     * Fetches one page of stores with search, ordering and filter arguments and posts a
     * StoresResponse for paging. Error texts come from string resources through the supplied
     * Context.
     */
    public static LiveData<Resource<StoresResponse>> getStores(
            Context context, String token, String search, String orderBy,
            int page, int perPage, String filters) {

        MutableLiveData<Resource<StoresResponse>> storesResponse = new MutableLiveData<>();
        // One StoresResponse is made per call and filled in the callback. The error branches post
        // null instead of this object, so on error the observer gets no page data.
        StoresResponse stores = new StoresResponse();

        String tokenFull = "Bearer " + token;

        storesResponse.postValue(Resource.loading(null));

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        // search, orderBy, page, perPage and filters are passed to the endpoint unchanged. Page
        // numbering and the filter format are set by the server.
        Call<StoresModel> call = service.getStores(tokenFull, search, orderBy, page, perPage, filters);
        call.enqueue(new Callback<StoresModel>() {
            @Override
            public void onResponse(Call<StoresModel> call, Response<StoresModel> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        // The current and last page are copied out of the envelope so the caller
                        // can tell whether more pages exist. Example: current page 3 with last
                        // page 3 means this is the final page.
                        stores.setLastPage(response.body().getResponse().getLastPage());
                        stores.setCurrentPage(response.body().getResponse().getCurrentPage());
                        stores.setData(response.body().getResponse().getData());
                        // The order used for this request is stored next to the page. The caller
                        // can compare it with its current ordering when it decides whether to
                        // append results or replace them.
                        stores.setLastOrderBy(orderBy);
                        storesResponse.postValue(Resource.success(stores));
                    } else {
                        // A body with success false and a null body both give the same
                        // unknownError text, so observers cannot tell these two cases apart.
                        storesResponse.postValue(Resource.error(context.getString(R.string.unknownError), null));
                    }
                } else {
                    storesResponse.postValue(Resource.error(context.getString(R.string.unknownError), null));
                }
            }

            @Override
            public void onFailure(Call<StoresModel> call, Throwable t) {
                // A transport failure gives the separate internetError text, which the caller can
                // use to offer a retry.
                storesResponse.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return storesResponse;
    }

    /**
     * Loads a single store by id and posts the whole StoreModel on success, without unwrapping an
     * inner response the way the list methods do.
     */
    public static LiveData<Resource<StoreModel>> getStore(Context context, String token, String storeId) {
        MutableLiveData<Resource<StoreModel>> result = new MutableLiveData<>();

        String tokenFull = "Bearer " + token;

        result.postValue(Resource.loading(null));

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Call<StoreModel> call = service.getStore(tokenFull, storeId);
        call.enqueue(new Callback<StoreModel>() {
            @Override
            public void onResponse(Call<StoreModel> call, Response<StoreModel> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        result.postValue(Resource.success(response.body()));
                    } else {
                        result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                    }
                } else {
                    result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                }
            }

            @Override
            public void onFailure(Call<StoreModel> call, Throwable t) {
                result.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return result;
    }

    /**
     * Follows or unfollows the store named by schemeUrl, depending on the follow flag, and posts
     * the resulting following value as text.
     */
    public static LiveData<Resource<String>> follow(Context context, String token, String schemeUrl, boolean follow) {
        MutableLiveData<Resource<String>> result = new MutableLiveData<>();

        String tokenFull = "Bearer " + token;

        // This one uses setValue, not postValue, for loading. LiveData requires setValue to be
        // called on the main thread, so this method must be called from there. In exchange,
        // loading is delivered at once and cannot be replaced by a later post before observers see
        // it.
        result.setValue(Resource.loading(null));

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Call<FollowModel> call = service.follow(tokenFull, schemeUrl, follow);
        call.enqueue(new Callback<FollowModel>() {
            @Override
            public void onResponse(Call<FollowModel> call, Response<FollowModel> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        // The customer's following value is turned into a String with
                        // String.valueOf. Observers read the new follow state from this text, not
                        // from the follow argument they sent.
                        result.postValue(Resource.success(String.valueOf(response.body().getCustomer().getFollowing())));
                    } else {
                        result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                    }
                } else {
                    result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                }
            }

            @Override
            public void onFailure(Call<FollowModel> call, Throwable t) {
                result.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return result;
    }

    /**
     * Fetches one page of a store's catalog, filtered by category ids and search, and posts a
     * CatalogResponse holding the page numbers and items.
     */
    public static LiveData<Resource<CatalogResponse>> getCatalog(
            Context context, String token, String schemeUrl, String categoryIds,
            int page, int perPage, String search) {

        // The empty CatalogResponse made here is also what the error branches post as data.
        // Observers get a non-null object with unset fields on server errors, but null on
        // transport failure.
        MutableLiveData<Resource<CatalogResponse>> catalogResponse = new MutableLiveData<>();
        CatalogResponse catalog = new CatalogResponse();

        String tokenFull = "Bearer " + token;

        catalogResponse.postValue(Resource.loading(null));

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        // categoryIds is passed as one string. How several ids are joined is up to the caller and
        // the endpoint.
        Call<CatalogModel> call = service.getCatalog(tokenFull, schemeUrl, categoryIds, page, perPage, search);
        call.enqueue(new Callback<CatalogModel>() {
            @Override
            public void onResponse(Call<CatalogModel> call, Response<CatalogModel> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        catalog.setCurrentPage(response.body().getResponse().getCurrentPage());
                        catalog.setLastPage(response.body().getResponse().getLastPage());
                        catalog.setData(response.body().getResponse().getData());
                        catalogResponse.postValue(Resource.success(catalog));
                    } else {
                        // The message comes from a resource, and the attached catalog has no data,
                        // because the setters run only in the success branch.
                        catalogResponse.postValue(Resource.error(context.getString(R.string.unknownError), catalog));
                    }
                } else {
                    catalogResponse.postValue(Resource.error(context.getString(R.string.unknownError), catalog));
                }
            }

            @Override
            public void onFailure(Call<CatalogModel> call, Throwable t) {
                // Unlike the error branches above, a transport failure attaches null data.
                catalogResponse.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return catalogResponse;
    }

    /**
     * Fetches the filter list for a catalog. It takes no Context, so all its error texts are fixed
     * literals or the server's own message.
     */
    public static LiveData<Resource<CatalogFilterModel>> getCatalogFilter(String token, String schemeUrl, String filterId) {

        MutableLiveData<Resource<CatalogFilterModel>> filterResponse = new MutableLiveData<>();
        // This CatalogFilterModel is attached to every outcome, including transport failure.
        // Observers always receive a non-null object and can tell success from error only by the
        // Resource status.
        CatalogFilterModel catalog = new CatalogFilterModel();

        String tokenFull = "Bearer " + token;

        filterResponse.postValue(Resource.loading(null));

        // Uses the apiService helper instead of building the service inline. The trailing true is
        // a fixed argument sent with every filter request.
        Call<CatalogFilterModel> call = apiService().getCatalogFilter(tokenFull, schemeUrl, filterId, true);
        call.enqueue(new Callback<CatalogFilterModel>() {
            @Override
            public void onResponse(Call<CatalogFilterModel> call, Response<CatalogFilterModel> response) {
                if (response.body() != null) {
                    // Success needs all three checks to pass: the success flag, a message that
                    // differs from that exact literal, and a non-empty list. Example: success
                    // true, a different message and two entries gives success. Success true with
                    // zero entries falls through to the error branch.
                    if (isResponseOk(response.body().getResult()) &&
                            !"Nenhuma lista encontrada".equals(response.body().getResult().getMessage())
                            && response.body().getResponse().size() != 0) {

                        catalog.setResponse(response.body().getResponse());
                        filterResponse.postValue(Resource.success(catalog));
                    } else {
                        // The server's own message is used as the error text. This covers both
                        // success false and a successful reply that matched the literal or had an
                        // empty list.
                        filterResponse.postValue(Resource.error(response.body().getResult().getMessage(), catalog));
                    }
                } else {
                    // A null body uses a fixed literal text, not a string resource.
                    filterResponse.postValue(Resource.error("Ocorreu um erro desconhecido", catalog));
                }
            }

            @Override
            public void onFailure(Call<CatalogFilterModel> call, Throwable t) {
                filterResponse.postValue(Resource.error("Sem conex\u00e3o", catalog));
            }
        });

        return filterResponse;
    }

    /**
     * Loads one product by id within the store named by schemeUrl and posts the BrandSalesItem
     * unwrapped from the envelope's response.
     */
    public static LiveData<Resource<BrandSalesItem>> getProduct(
            Context context, String token, String productId, String schemeUrl) {

        MutableLiveData<Resource<BrandSalesItem>> product = new MutableLiveData<>();

        String tokenFull = "Bearer " + token;

        product.postValue(Resource.loading(null));

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Call<ProductModel> call = service.getProduct(tokenFull, productId, schemeUrl);
        call.enqueue(new Callback<ProductModel>() {
            @Override
            public void onResponse(Call<ProductModel> call, Response<ProductModel> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        product.postValue(Resource.success(response.body().getResponse()));
                    } else {
                        product.postValue(Resource.error(context.getString(R.string.unknownError), null));
                    }
                } else {
                    product.postValue(Resource.error(context.getString(R.string.unknownError), null));
                }
            }

            @Override
            public void onFailure(Call<ProductModel> call, Throwable t) {
                product.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return product;
    }

    /**
     * type selects the product list. The error branches return the empty ProductsResponse,
     * while a transport failure returns null.
     */
    public static LiveData<Resource<ProductsResponse>> getProducts(
            Context context, String token, String type, int page, int perPage) {

        // Each call builds its own ProductsResponse, which only the callback fills in.
        MutableLiveData<Resource<ProductsResponse>> productsResponse = new MutableLiveData<>();
        ProductsResponse products = new ProductsResponse();

        String tokenFull = "Bearer " + token;

        productsResponse.postValue(Resource.loading(null));

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        // type, page and perPage are forwarded unchanged. Which list a type value selects is
        // decided by the endpoint.
        Call<ProductsModel> call = service.getProducts(tokenFull, type, page, perPage);
        call.enqueue(new Callback<ProductsModel>() {
            @Override
            public void onResponse(Call<ProductsModel> call, Response<ProductsModel> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        // Only the page numbers and the data list are copied into the response
                        // object. Other envelope fields are dropped.
                        products.setCurrentPage(response.body().getResponse().getCurrentPage());
                        products.setLastPage(response.body().getResponse().getLastPage());
                        products.setData(response.body().getResponse().getData());
                        productsResponse.postValue(Resource.success(products));
                    } else {
                        productsResponse.postValue(Resource.error(context.getString(R.string.unknownError), products));
                    }
                } else {
                    productsResponse.postValue(Resource.error(context.getString(R.string.unknownError), products));
                }
            }

            @Override
            public void onFailure(Call<ProductsModel> call, Throwable t) {
                productsResponse.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return productsResponse;
    }

    /**
     * Builds a quote request from the selected items, delivery address and chosen freight option,
     * submits it, and posts the QuoteModel.
     */
    public static LiveData<Resource<QuoteModel>> postQuote(
            Context context, String token, String schemeUrl, String obs,
            ArrayList<BrandSalesItem> items, String addressId, Freight freight) {

        MutableLiveData<Resource<QuoteModel>> result = new MutableLiveData<>();

        String tokenFull = "Bearer " + token;

        QuoteSendModel quote = new QuoteSendModel();
        // One QuotesDetail is added per item, in the order of the items list. An empty list sends
        // a quote with no details.
        List<QuotesDetail> quotesDetails = new ArrayList<>();

        for (BrandSalesItem item : items) {
            QuotesDetail quotesDetail = new QuotesDetail();
            // Only the first pack of each item is read, both for its itens and for its quantity.
            // Every item must therefore have at least one pack, otherwise get(0) throws before the
            // request is sent.
            quotesDetail.setItens(item.getPacks().get(0).getItens());
            quotesDetail.setProductId(item.getId());
            // The quantity depends on the item's ptype. Example: ptype "1" or "2" sends "0"
            // whatever the pack holds. Any other ptype, such as "3" with a first pack of quantity
            // 12, sends "12". A null ptype takes the else branch, because equals on the literal
            // returns false for null.
            if ("1".equals(item.getPtype()) || "2".equals(item.getPtype())) {
                quotesDetail.setQtde("0");
            } else {
                quotesDetail.setQtde(String.valueOf(item.getPacks().get(0).getQty()));
            }
            quotesDetails.add(quotesDetail);
        }

        // Order-level fields are set after the details are built. The freight object goes in as
        // datafrete together with the address id.
        quote.setSchemeUrl(schemeUrl);
        quote.setObs(obs);
        quote.setAddress_id(addressId);
        quote.setDatafrete(freight);
        quote.setQuotesDetails(quotesDetails);

        // Loading is posted only after the request is assembled, so an exception thrown while
        // building the details happens before any value reaches the LiveData.
        result.postValue(Resource.loading(null));

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Call<QuoteModel> call = service.postQuote(tokenFull, quote);
        call.enqueue(new Callback<QuoteModel>() {
            @Override
            public void onResponse(Call<QuoteModel> call, Response<QuoteModel> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        result.postValue(Resource.success(response.body()));
                    } else {
                        // On rejection both the server's message and the full body are attached,
                        // so the caller can show the reason and still inspect the returned model.
                        result.postValue(Resource.error(response.body().getResult().getMessage(), response.body()));
                    }
                } else {
                    result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                }
            }

            @Override
            public void onFailure(Call<QuoteModel> call, Throwable t) {
                result.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return result;
    }

    /**
     * The fixed "seller" argument goes with schemeUrl. Success unwraps the user from the envelope.
     */
    public static LiveData<Resource<UserResponse>> sellerInfo(Context context, String token, String sellerId, String schemeUrl) {

        // On success the observer gets the unwrapped user, not the ResponseUsers envelope. Both
        // error branches attach null data.
        MutableLiveData<Resource<UserResponse>> sellerResponse = new MutableLiveData<>();

        String tokenFull = "Bearer " + token;

        sellerResponse.postValue(Resource.loading(null));

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseUsers> call = service.sellerInfo(tokenFull, sellerId, schemeUrl, "seller");
        call.enqueue(new Callback<ResponseUsers>() {
            @Override
            public void onResponse(Call<ResponseUsers> call, Response<ResponseUsers> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        sellerResponse.postValue(Resource.success(response.body().getUser()));
                    } else {
                        sellerResponse.postValue(Resource.error(context.getString(R.string.unknownError), null));
                    }
                } else {
                    sellerResponse.postValue(Resource.error(context.getString(R.string.unknownError), null));
                }
            }

            @Override
            public void onFailure(Call<ResponseUsers> call, Throwable t) {
                sellerResponse.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return sellerResponse;
    }

    /**
     * Fetches a page of sellers with an optional search and posts the SellerResponse taken from
     * the envelope's response. Note that perPage comes before page in this method's arguments.
     */
    public static LiveData<Resource<SellerResponse>> getSellers(Context context, String token, int perPage, int page, String search) {

        MutableLiveData<Resource<SellerResponse>> sellerResponse = new MutableLiveData<>();

        String tokenFull = "Bearer " + token;

        sellerResponse.postValue(Resource.loading(null));

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        // The argument order, perPage then page, is kept when forwarding to the endpoint.
        Call<ResponseSellers> call = service.getSellers(tokenFull, perPage, page, search);
        call.enqueue(new Callback<ResponseSellers>() {
            @Override
            public void onResponse(Call<ResponseSellers> call, Response<ResponseSellers> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        sellerResponse.postValue(Resource.success(response.body().getResponse()));
                    } else {
                        sellerResponse.postValue(Resource.error(context.getString(R.string.unknownError), null));
                    }
                } else {
                    sellerResponse.postValue(Resource.error(context.getString(R.string.unknownError), null));
                }
            }

            @Override
            public void onFailure(Call<ResponseSellers> call, Throwable t) {
                sellerResponse.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return sellerResponse;
    }

    /**
     * Records a contact with the given seller and posts the plain ResultModel on success. There is
     * no payload beyond the envelope.
     */
    public static LiveData<Resource<ResultModel>> updateLastContact(Context context, String token, String sellerId) {
        MutableLiveData<Resource<ResultModel>> result = new MutableLiveData<>();

        String tokenFull = "Bearer " + token;

        result.postValue(Resource.loading(null));

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Call<ResultModel> call = service.updateLastContact(tokenFull, sellerId);
        call.enqueue(new Callback<ResultModel>() {
            @Override
            public void onResponse(Call<ResultModel> call, Response<ResultModel> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        result.postValue(Resource.success(response.body()));
                    } else {
                        result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                    }
                } else {
                    result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                }
            }

            @Override
            public void onFailure(Call<ResultModel> call, Throwable t) {
                result.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return result;
    }

    /**
     * The search, company and range filters pass through as strings. Their format is whatever the
     * endpoint accepts.
     */
    public static LiveData<Resource<BudgetResponse>> getQuotes(Context context, String token, int perPage, int page,
                                                               String search, String companyId, String range) {

        MutableLiveData<Resource<BudgetResponse>> budgetResponse = new MutableLiveData<>();

        String tokenFull = "Bearer " + token;

        budgetResponse.postValue(Resource.loading(null));

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        // The filters are forwarded in the same order they are declared: perPage, page, search,
        // companyId, range.
        Call<BudgetModel> call = service.getQuotes(tokenFull, perPage, page, search, companyId, range);
        call.enqueue(new Callback<BudgetModel>() {
            @Override
            public void onResponse(Call<BudgetModel> call, Response<BudgetModel> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        budgetResponse.postValue(Resource.success(response.body().getResponse()));
                    } else {
                        budgetResponse.postValue(Resource.error(context.getString(R.string.unknownError), null));
                    }
                } else {
                    budgetResponse.postValue(Resource.error(context.getString(R.string.unknownError), null));
                }
            }

            @Override
            public void onFailure(Call<BudgetModel> call, Throwable t) {
                budgetResponse.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return budgetResponse;
    }

    /**
     * Loads the detail of one quote by id and posts the BudgetDetailResponse unwrapped from the
     * envelope.
     */
    public static LiveData<Resource<BudgetDetailResponse>> getQuoteDetail(Context context, String token, String quoteId) {
        MutableLiveData<Resource<BudgetDetailResponse>> budgetDetailResponse = new MutableLiveData<>();

        String tokenFull = "Bearer " + token;

        budgetDetailResponse.postValue(Resource.loading(null));

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Call<BudgetDetailModel> call = service.getQuoteDetail(tokenFull, quoteId);
        call.enqueue(new Callback<BudgetDetailModel>() {
            @Override
            public void onResponse(Call<BudgetDetailModel> call, Response<BudgetDetailModel> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        budgetDetailResponse.postValue(Resource.success(response.body().getResponse()));
                    } else {
                        budgetDetailResponse.postValue(Resource.error(context.getString(R.string.unknownError), null));
                    }
                } else {
                    budgetDetailResponse.postValue(Resource.error(context.getString(R.string.unknownError), null));
                }
            }

            @Override
            public void onFailure(Call<BudgetDetailModel> call, Throwable t) {
                budgetDetailResponse.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return budgetDetailResponse;
    }

    /**
     * Loads the configuration for the given shopping value. A token is optional here, so this call
     * also works before login.
     */
    public static LiveData<Resource<ConfigResponse>> getConfigs(Context context, String token, String shopping) {
        MutableLiveData<Resource<ConfigResponse>> config = new MutableLiveData<>();

        config.postValue(Resource.loading(null));

        // A null token gives an empty authorization string instead of the text "Bearer null" that
        // plain concatenation would produce. An empty token still becomes "Bearer " with nothing
        // after it.
        String tokenFull = "";
        if (token != null) {
            tokenFull = "Bearer " + token;
        }

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Call<ConfigResponse> call = service.getConfigs(tokenFull, shopping);
        call.enqueue(new Callback<ConfigResponse>() {
            @Override
            public void onResponse(Call<ConfigResponse> call, Response<ConfigResponse> response) {
                if (response.body() != null) {
                    // Like appliance, this method does not check the success flag: any non-null
                    // body is posted as success.
                    config.postValue(Resource.success(response.body()));
                } else {
                    config.postValue(Resource.error(context.getString(R.string.unknownError), null));
                }
            }

            @Override
            public void onFailure(Call<ConfigResponse> call, Throwable t) {
                config.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return config;
    }

    /**
     * Fetches the brand filters and posts just the data list taken from the response object,
     * dropping the rest of the envelope.
     */
    public static LiveData<Resource<List<BrandFilterData>>> getBrandFilters(Context context, String token) {
        MutableLiveData<Resource<List<BrandFilterData>>> result = new MutableLiveData<>();

        String tokenFull = "Bearer " + token;

        result.postValue(Resource.loading(null));

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Call<BrandFilterModel> call = service.getBrandFilters(tokenFull);
        call.enqueue(new Callback<BrandFilterModel>() {
            @Override
            public void onResponse(Call<BrandFilterModel> call, Response<BrandFilterModel> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        result.postValue(Resource.success(response.body().getResponse().getData()));
                    } else {
                        result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                    }
                } else {
                    result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                }
            }

            @Override
            public void onFailure(Call<BrandFilterModel> call, Throwable t) {
                result.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return result;
    }

    /**
     * Lists the company's saved addresses and posts the list from the envelope. Whether that list
     * can be empty is decided by the server.
     */
    public static LiveData<Resource<List<Address>>> getCompanyAddress(Context context, String token) {
        MutableLiveData<Resource<List<Address>>> result = new MutableLiveData<>();

        String tokenFull = "Bearer " + token;

        result.postValue(Resource.loading(null));

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Call<AddressesModel> call = service.getCompanyAddress(tokenFull);
        call.enqueue(new Callback<AddressesModel>() {
            @Override
            public void onResponse(Call<AddressesModel> call, Response<AddressesModel> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        result.postValue(Resource.success(response.body().getResponse()));
                    } else {
                        result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                    }
                } else {
                    result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                }
            }

            @Override
            public void onFailure(Call<AddressesModel> call, Throwable t) {
                result.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return result;
    }

    /**
     * Looks up an address from a zip code (cep) and posts the whole AddressByZipCodeModel.
     */
    public static LiveData<Resource<AddressByZipCodeModel>> getAddressByZipCode(Context context, String token, String cep) {
        MutableLiveData<Resource<AddressByZipCodeModel>> result = new MutableLiveData<>();

        String tokenFull = "Bearer " + token;

        result.postValue(Resource.loading(null));

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Call<AddressByZipCodeModel> call = service.getAddressByZipCode(tokenFull, cep);
        call.enqueue(new Callback<AddressByZipCodeModel>() {
            @Override
            public void onResponse(Call<AddressByZipCodeModel> call, Response<AddressByZipCodeModel> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        result.postValue(Resource.success(response.body()));
                    } else {
                        // On rejection the server's message becomes the error text and the full
                        // body is attached. An unknown zip code therefore shows the server's
                        // explanation instead of a generic one.
                        result.postValue(Resource.error(response.body().getResult().getMessage(), response.body()));
                    }
                } else {
                    result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                }
            }

            @Override
            public void onFailure(Call<AddressByZipCodeModel> call, Throwable t) {
                result.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return result;
    }

    /**
     * Creates a new address from the given Address and posts the saved Address from the response,
     * which may carry server-assigned fields such as an id.
     */
    public static LiveData<Resource<Address>> sendAddress(Context context, String token, Address address) {
        MutableLiveData<Resource<Address>> result = new MutableLiveData<>();

        String tokenFull = "Bearer " + token;

        result.postValue(Resource.loading(null));

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Call<AddressModel> call = service.sendAddress(tokenFull, address);
        call.enqueue(new Callback<AddressModel>() {
            @Override
            public void onResponse(Call<AddressModel> call, Response<AddressModel> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        result.postValue(Resource.success(response.body().getResponse()));
                    } else {
                        result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                    }
                } else {
                    result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                }
            }

            @Override
            public void onFailure(Call<AddressModel> call, Throwable t) {
                result.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return result;
    }

    public static LiveData<Resource<Address>> updateAddress(Context context, String token, Address address) {
        MutableLiveData<Resource<Address>> result = new MutableLiveData<>();

        String tokenFull = "Bearer " + token;

        result.postValue(Resource.loading(null));

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        // The target record's id is read from the address itself and passed separately, so the
        // Address must have an id set before this call.
        Call<AddressModel> call = service.updateAddress(tokenFull, address.getId(), address);
        call.enqueue(new Callback<AddressModel>() {
            @Override
            public void onResponse(Call<AddressModel> call, Response<AddressModel> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        result.postValue(Resource.success(response.body().getResponse()));
                    } else {
                        result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                    }
                } else {
                    result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                }
            }

            @Override
            public void onFailure(Call<AddressModel> call, Throwable t) {
                result.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return result;
    }

    /**
     * Deletes the address with the given id and posts the ResultModel. Both error branches attach
     * null data.
     */
    public static LiveData<Resource<ResultModel>> deleteAddress(Context context, String token, String addressId) {
        MutableLiveData<Resource<ResultModel>> result = new MutableLiveData<>();

        String tokenFull = "Bearer " + token;

        result.postValue(Resource.loading(null));

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Call<ResultModel> call = service.deleteAddress(tokenFull, addressId);
        call.enqueue(new Callback<ResultModel>() {
            @Override
            public void onResponse(Call<ResultModel> call, Response<ResultModel> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        result.postValue(Resource.success(response.body()));
                    } else {
                        result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                    }
                } else {
                    result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                }
            }

            @Override
            public void onFailure(Call<ResultModel> call, Throwable t) {
                result.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return result;
    }

    /**
     * schemeUrl goes to the endpoint as a separate argument next to the body. Success posts the
     * freight options as returned, possibly empty.
     */
    public static LiveData<Resource<List<Freight>>> getFreight(Context context, String token, String schemeUrl, FreightSendModel freightSendModel) {
        MutableLiveData<Resource<List<Freight>>> result = new MutableLiveData<>();

        String tokenFull = "Bearer " + token;

        result.postValue(Resource.loading(null));

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Call<FreightModel> call = service.getFreight(tokenFull, schemeUrl, freightSendModel);
        call.enqueue(new Callback<FreightModel>() {
            @Override
            public void onResponse(Call<FreightModel> call, Response<FreightModel> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        result.postValue(Resource.success(response.body().getResponse()));
                    } else {
                        // On rejection the server's message is not used. Observers get the generic
                        // unknownError text with null data.
                        result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                    }
                } else {
                    result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                }
            }

            @Override
            public void onFailure(Call<FreightModel> call, Throwable t) {
                result.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });
        return result;
    }

    /**
     * Sends an email-change request built by the caller and reuses RecoverPasswordResult and the
     * Actions enum for its outcome, with the same mapping as recoverPassword.
     */
    public static LiveData<RecoverPasswordResult> sendChangeEmail(Context context, SendChangeEmail sendChangeEmail) {
        MutableLiveData<RecoverPasswordResult> result = new MutableLiveData<>();
        RecoverPasswordResult recoverPasswordResult = new RecoverPasswordResult();
        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        // No authorization string is passed. The request carries only the SendChangeEmail model as
        // its body.
        Call<ResultModel> call = service.sendChangeEmail(sendChangeEmail);
        call.enqueue(new Callback<ResultModel>() {
            @Override
            public void onResponse(Call<ResultModel> call, Response<ResultModel> response) {
                recoverPasswordResult.setState(States.RESPONSE_OK);

                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        recoverPasswordResult.setAction(Actions.RESPONSE_OK);
                        // As in recoverPassword, the message is filled only on RESPONSE_OK.
                        recoverPasswordResult.setMessage(response.body().getResult().getMessage());
                    } else {
                        recoverPasswordResult.setAction(Actions.RESPONSE_ERROR);
                    }
                } else {
                    recoverPasswordResult.setAction(Actions.UNKNOWN_ERROR);
                }
                result.postValue(recoverPasswordResult);
            }

            @Override
            public void onFailure(Call<ResultModel> call, Throwable t) {
                recoverPasswordResult.setState(States.NO_CONNECTION);
                result.postValue(recoverPasswordResult);
            }
        });

        return result;
    }

    /**
     * Builds an ApiInterface the same way the inline calls do. Each call creates a new proxy from
     * ApiClient's Retrofit instance.
     */
    private static ApiInterface apiService() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

}

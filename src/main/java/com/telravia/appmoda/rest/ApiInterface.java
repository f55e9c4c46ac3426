/*
 * Declares the app's HTTP endpoints for Retrofit, which generates an implementation in which each
 * method returns an unsent Call; the caller must execute or enqueue it to get the response body
 * converted into the named model. Every path pins an API version through a fixed v query
 * parameter, and any @Query arguments are appended after it. Most endpoints take the session token
 * as the authorization header. Login, registration, sendChangeEmail, email and document validation
 * and password recovery do not take one. Request bodies are either a free-form Gson JsonObject or
 * a model class serialized by the configured converter.
 */
package com.telravia.appmoda.rest;

import com.google.gson.JsonObject;
import com.telravia.appmoda.rest.models.api.Address;
import com.telravia.appmoda.rest.models.api.AddressByZipCodeModel;
import com.telravia.appmoda.rest.models.api.AddressModel;
import com.telravia.appmoda.rest.models.api.AddressesModel;
import com.telravia.appmoda.rest.models.api.ApplianceResponse;
import com.telravia.appmoda.rest.models.api.ApplianceSendModel;
import com.telravia.appmoda.rest.models.api.BrandFilterModel;
import com.telravia.appmoda.rest.models.api.BudgetDetailModel;
import com.telravia.appmoda.rest.models.api.BudgetModel;
import com.telravia.appmoda.rest.models.api.CatalogFilterModel;
import com.telravia.appmoda.rest.models.api.CatalogModel;
import com.telravia.appmoda.rest.models.api.ConfigResponse;
import com.telravia.appmoda.rest.models.api.ContactModel;
import com.telravia.appmoda.rest.models.api.FollowModel;
import com.telravia.appmoda.rest.models.api.FreightModel;
import com.telravia.appmoda.rest.models.api.FreightSendModel;
import com.telravia.appmoda.rest.models.api.LoginModel;
import com.telravia.appmoda.rest.models.api.ProductModel;
import com.telravia.appmoda.rest.models.api.ProductsModel;
import com.telravia.appmoda.rest.models.api.QuoteModel;
import com.telravia.appmoda.rest.models.api.QuoteSendModel;
import com.telravia.appmoda.rest.models.api.RegisterModel;
import com.telravia.appmoda.rest.models.api.ResponseSellers;
import com.telravia.appmoda.rest.models.api.ResponseUsers;
import com.telravia.appmoda.rest.models.api.ResultModel;
import com.telravia.appmoda.rest.models.api.SendChangeEmail;
import com.telravia.appmoda.rest.models.api.StoreModel;
import com.telravia.appmoda.rest.models.api.StoresModel;
import com.telravia.appmoda.rest.models.api.UpdateProfileModel;
import com.telravia.appmoda.rest.models.api.ValidateModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * The credentials go in a hand-built JsonObject, so the field names sent are exactly those the
     * caller puts into it.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/applojista/login?v=1.1")
    Call<LoginModel> login(@Body JsonObject loginBody);

    /**
     * create is sent as a query flag after the fixed version; if create is null, Retrofit leaves
     * it out of the URL.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/applojista/domains?v=1.0")
    Call<RegisterModel> registerUser(@Body JsonObject register,
        @Query("create")String create);

    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's path
     * rather than from the host root; getFreight and deleteAddress behave the same way.
     */
    @Headers("Content-Type: application/json")
    @POST("api/applojista/user/email_change?v=1.0")
    Call<ResultModel> sendChangeEmail(@Body SendChangeEmail sendChangeEmail);


    /**
     * Retrofit URL-encodes user_id into the path, and a null path value makes Retrofit throw an
     * IllegalArgumentException when the request is built.
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/applojista/domains/{user_id}?v=1.0")
    Call<UpdateProfileModel> updateProfile(
        @Header("authorization")String token,
        @Path("user_id")String user_id,
        @Body JsonObject update);

    /**
     * These checks take no token, so they can be called before the user has logged in.
     */
    @GET("/api/applojista/validate/email?v=1.1")
    Call<ValidateModel> validateEmail(@Query("email") String email);

    @GET("/api/applojista/validate/document?v=1.1")
    Call<ValidateModel> validateDocument(@Query("document") String document);

    @GET("/api/applojista/products/{product_id}?v=1.3")
    Call<ProductModel> getProduct(
        @Header("authorization")String token,
        @Path("product_id")String product_id,
        @Query("scheme_url")String schemeUrl
    );

    /**
     * page and perpage are primitive ints and are always sent; for example, page 2 with perpage 20
     * adds page=2&perpage=20 after v=1.0.
     */
    @GET("/api/applojista/products?v=1.0")
    Call<ProductsModel> getProducts(
        @Header("authorization")String token,
        @Query("type")String type,
        @Query("page")int page,
        @Query("perpage")int perpage);

    @GET("/api/applojista/brand-filters?v=1.0")
    Call<BrandFilterModel> getBrandFilters(
        @Header("authorization")String token);

    @GET("/api/applojista/stores/{id}?v=1.1")
    Call<StoreModel> getStore(
        @Header("authorization")String token,
        @Path("id")String id);

    /**
     * filters travels as a single string; any of the String queries left null is omitted, while
     * page and perPage are always present.
     */
    @GET("/api/applojista/stores?v=1.1")
    Call<StoresModel> getStores(
        @Header("authorization")String token,
        @Query("search")String search,
        @Query("orderby")String orderBy,
        @Query("page")int page,
        @Query("perpage")int perPage,
        @Query("filters")String filters
    );

    @GET("/api/applojista/catalogues?v=1.4")
    Call<CatalogModel> getCatalog(
        @Header("authorization")String token,
        @Query("scheme_url")String scheme_url,
        @Query("filter_ids")String filter_ids,
        @Query("page")int page,
        @Query("perpage")int perpage,
        @Query("keys")String keys
    );

    /**
     * recursive is a boxed Boolean, so passing null leaves it out of the query; follow's primitive
     * mod, by contrast, is always sent.
     */
    @GET("/api/applojista/catalogue-filters?v=1.0")
    Call<CatalogFilterModel> getCatalogFilter(
        @Header("authorization")String token,
        @Query("scheme_url")String scheme_url,
        @Query("filter_id")String filter_id,
        @Query("recursive")Boolean recursive

    );

    /**
     * The converter serializes QuoteSendModel to JSON; here scheme_url travels inside that body
     * rather than as a query parameter.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/applojista/quotes?v=1.2")
    Call<QuoteModel> postQuote(
        @Header("authorization")String token,
        @Body QuoteSendModel quote
        );

    @Headers("Content-Type: application/json")
    @POST("/api/applojista/password/recover?v=1.0")
    Call<ResultModel> recoverPassword(@Body JsonObject email);

    @Headers("Content-Type: application/json")
    @POST("/api/applojista/users/add/appliance?v=1.0")
    Call<ApplianceResponse> appliance(
        @Header("authorization")String authorization,
        @Body ApplianceSendModel applianceSendModel);

    @Headers("Content-Type: application/json")
    @POST("/api/applojista/contacts?v=1.0")
    Call<ContactModel> contactForm(
        @Header("authorization")String authorization,
        @Body JsonObject body);


    /**
     * The search, company_id and range filters are dropped from the URL when null, but the paging
     * values are always sent.
     */
    @GET("/api/applojista/quotes?v=1.0")
    @Headers("Content-Type: application/json")
    Call<BudgetModel> getQuotes(
        @Header("authorization")String authorization,
        @Query("perpage")int perPage,
        @Query("page")int page,
        @Query("search")String search,
        @Query("company_id")String company_id,
        @Query("range")String range);

    @GET("/api/applojista/quotes/{id}?v=1.0")
    @Headers("Content-Type: application/json")
    Call<BudgetDetailModel> getQuoteDetail(
        @Header("authorization")String authorization,
        @Path("id")String id);


    @GET("/api/applojista/sellers/?v=1.0")
    Call<ResponseSellers> getSellers(
        @Header("authorization")String authorization,
        @Query("perpage")int perPage,
        @Query("page")int page,
        @Query("search")String search);

    @GET("/api/applojista/users/{id}?v=1.0")
    Call<ResponseUsers> sellerInfo(
        @Header("authorization")String authorization,
        @Path("id")String id,
        @Query("scheme_url")String scheme_url,
        @Query("only")String only);

    /**
     * scheme_url goes in the query, while the freight request data goes in the JSON body.
     */
    @Headers("Content-Type: application/json")
    @POST("api/applojista/datafrete?v=1.1")
    Call<FreightModel> getFreight(
        @Header("authorization")String authorization,
        @Query("scheme_url") String schemeUrl,
        @Body FreightSendModel freightSendModel);

    @Headers("Content-Type: application/json")
    @POST("/api/applojista/address?v=1.0")
    Call<AddressModel> sendAddress(@Header("authorization")String authorization, @Body Address address);

    @Headers("Content-Type: application/json")
    @PUT("/api/applojista/address/{id}?v=1.0")
    Call<AddressModel> updateAddress(
        @Header("authorization")String authorization,
        @Path("id")String id,
        @Body Address address);

    /**
     * The address id is the only path element, and the outcome comes back as the shared
     * ResultModel.
     */
    @DELETE("api/applojista/address/{id}?v=1.0")
    Call<ResultModel> deleteAddress(@Header("authorization")String authorization, @Path("id") String addressId);

    /**
     * cep is a path segment, so Retrofit URL-encodes any characters that are not allowed in a
     * segment.
     */
    @GET("/api/applojista/address/find-cep/{cep}?v=1.0")
    Call<AddressByZipCodeModel> getAddressByZipCode(@Header("authorization")String authorization, @Path("cep")String cep);

    @GET("/api/applojista/addresses?v=1.1")
    Call<AddressesModel> getCompanyAddress(@Header("authorization")String authorization);

    /**
     * This PATCH has no body: scheme_url in the path selects the store, and mod is sent as
     * mod=true or mod=false.
     */
    @PATCH("/api/applojista/stores/{scheme_url}/follow?v=1.0")
    Call<FollowModel> follow(
        @Header("authorization")String authorization,
        @Path("scheme_url")String schemeUrl,
        @Query("mod")boolean mod);

    @GET("/api/applojista/configs/{scheme_url}?v=1.0")
    Call<ConfigResponse> getConfigs(
        @Header("authorization")String authorization,
        @Path("scheme_url")String schemeUrl);

    /**
     * This is another PATCH without a body; only the seller id in the path identifies the target.
     */
    @PATCH("/api/applojista/sellers/{id}/updateLastContact?v=1.0")
    Call<ResultModel> updateLastContact(
        @Header("authorization")String authorization,
        @Path("id")String id
    );

}

/*
 * Retrofit declarations for every call the app makes. Each returns an RxJava Observable of a full
 * Response, so non-2xx statuses arrive as values with code() and errorBody(), while network and
 * parse failures arrive through onError. Every method takes the Accept header as an argument. All
 * but login also take the Authorization header as a finished string, so the caller builds its
 * whole value. Paths have no leading slash and are resolved against the base URL of the Retrofit
 * instance.
 */
package com.qualera.iagrovet.retrofit;

import com.qualera.iagrovet.model.AitBankList;
import com.qualera.iagrovet.model.BankBranchValidationModel;
import com.qualera.iagrovet.model.DealerBankBranch;
import com.qualera.iagrovet.model.DueOrdersModel;
import com.qualera.iagrovet.model.LoginModel;
import com.qualera.iagrovet.model.OrderDetailsModel;
import com.qualera.iagrovet.model.OrderListModel5;
import com.qualera.iagrovet.model.PushNotificationModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The company's API. Every call but the sign-in sends the dealer's token in the Bearer scheme.
 */
public interface ApiInterface {

    /**
     * FormUrlEncoded sends the Field values as an application/x-www-form-urlencoded body, with
     * Retrofit encoding each value.
     */
    @FormUrlEncoded
    @POST("api/login")
    Observable<Response<LoginModel>> login(@Header("Accept") String accept,
                                           @Field("phone") String phone,
                                           @Field("password") String password);

    @GET("api/notifications")
    Observable<Response<PushNotificationModel>> get_fcm_notifications(@Header("Authorization") String authorization,
                                                                      @Header("Accept") String accept);

    @GET("api/orders")
    Observable<Response<OrderListModel5>> getOrderList(@Header("Authorization") String authorization,
                                                       @Header("Accept") String accept);

    /**
     * orderId fills {order_id} in the path and is URL-encoded, so "15" gives api/orders/15.
     */
    @GET("api/orders/{order_id}")
    Observable<Response<OrderDetailsModel>> getOrderDetails(@Header("Authorization") String authorization,
                                                            @Header("Accept") String accept,
                                                            @Path("order_id") String orderId);

    @GET("api/ait-bank-list")
    Observable<Response<AitBankList>> getAitBankList(@Header("Authorization") String authorization,
                                                     @Header("Accept") String accept);

    /**
     * bankAccountId becomes the query parameter, so "3" gives
     * api/dealer-bank-branch?bank_account_id=3. A null value leaves the parameter out.
     */
    @GET("api/dealer-bank-branch")
    Observable<Response<DealerBankBranch>> get_dealer_bank_branch(@Header("Authorization") String authorization,
                                                                  @Header("Accept") String accept,
                                                                  @Query("bank_account_id") String bankAccountId);

    @GET("api/due-orders")
    Observable<Response<DueOrdersModel>> get_due_orders(@Header("Authorization") String authorization,
                                                        @Header("Accept") String accept);

    /**
     * Sends two integer counts as the form fields total_bank and filled_branch; the answer carries
     * a success flag and a message.
     */
    @FormUrlEncoded
    @POST("api/ait-bank-branch-validation")
    Observable<Response<BankBranchValidationModel>> send_ait_bank_branch_validation(@Header("Authorization") String authorization,
                                                                                   @Header("Accept") String accept,
                                                                                   @Field("total_bank") int totalBank,
                                                                                   @Field("filled_branch") int filledBranch);

    /**
     * Each list sends one repeated field per element, so amounts ["500", "200"] become two
     * amount[] fields with those values. The five lists line up by position to describe the same
     * payments, and nothing here checks that they have equal length. A null element is skipped,
     * which moves that list's later values against the others.
     */
    @FormUrlEncoded
    @POST("api/payments")
    Observable<Response<BankBranchValidationModel>> send_bank_payments(@Header("Authorization") String authorization,
                                                                       @Header("Accept") String accept,
                                                                       @Field("receiver_bank_account_id[]") List<String> bankAccountIds,
                                                                       @Field("amount[]") List<String> amounts,
                                                                       @Field("payment_date[]") List<String> paymentDates,
                                                                       @Field("sender_bank_branch[]") List<String> senderBankBranches,
                                                                       @Field("payment_type[]") List<String> paymentTypes);
}

package Model;

/**
 * Reply type of a balance call the app no longer makes.
 */
public class ReceiveBalanceResponseDataModel {
}

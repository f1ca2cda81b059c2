package kjserver;

/** Test-only power: the server itself never credits a wallet. */
public final class Wallets {
	private Wallets() {
	}

	/** Adds a trade of amount to the user's wallet and raises the balance. */
	public static void credit(Store store, String userId, double amount) {
		synchronized (store) {
			store.addTrade(store.users.get(userId), amount, "账户充值");
		}
	}
}

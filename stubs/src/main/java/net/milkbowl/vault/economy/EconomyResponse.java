// Stand-in for Vault's economy response.
package net.milkbowl.vault.economy;

public class EconomyResponse {
	final boolean success;

	EconomyResponse(boolean success) {
		this.success = success;
	}

	public boolean transactionSuccess() {
		return success;
	}
}

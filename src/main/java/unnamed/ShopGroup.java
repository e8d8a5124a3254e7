package unnamed;

public final class ShopGroup {
	public int count;

	public ItemEntry[] items;

	public ItemEntry[] rewards;

}

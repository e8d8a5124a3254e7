package unnamed;

public final class Engine {
    private static Engine instance;

    public ResourceLoader loader;

    public static Engine getInstance() {
        if (instance == null) {
            instance = new Engine();
        }
        return instance;
    }

    public final void setLoader(ResourceLoader loader) {
        this.loader = loader;
        Constants.tinyFrames = loader.getImage(1000);
        Constants.bigFrames = loader.getImage(1001);
        Constants.hitFrames = loader.getImage(1002);
        Constants.flashFrames = loader.getImage(1003);
        Constants.glowFrames = loader.getImage(1004);
        Constants.spinFrames = loader.getImage(1005);
    }
}

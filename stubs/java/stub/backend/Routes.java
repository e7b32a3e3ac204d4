// Part of the backend stand-in: registers each part's routes.
package stub.backend;

final class Routes {
    private Routes() {
    }

    static void registerAll() {
        CoreRoutes.register();
        FriendRoutes.register();
        MomentRoutes.register();
        MiscRoutes.register();
        GroupRoutes.register();
        FindRoutes.register();
        ChatRoutes.register();
        MainRoutes.register();
        RoleRoutes.register();
    }
}

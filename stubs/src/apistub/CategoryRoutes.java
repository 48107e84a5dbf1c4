// Part of the API server stand-in: the category routes (filled in with the category tab).
package apistub;

class CategoryRoutes {
    static void register(ApiStubServer server) {
    }
}

-- Menu database of the restaurant server stand-in (stubs/restaurant_server.py builds
-- APP/emapp/DordeNex.sqlite from this file). Logo columns are appended to
-- http://<server>:120/APP/emapp/images; testdata.address to http://<server>:120/APP/images/.
CREATE TABLE RestaurantWifi (ResturantID INTEGER PRIMARY KEY, WifiName TEXT, Restaurantname TEXT, Logo TEXT, Status TEXT);
CREATE TABLE RestaurantMainMenu (RMenuID INTEGER PRIMARY KEY, ResturantID INTEGER, MenuName TEXT, MenuDescription TEXT, MenuLogo TEXT, Offers TEXT);
CREATE TABLE RestaurantSubMenu (RSubMenuID INTEGER PRIMARY KEY, RMenuID INTEGER, SubMenuName TEXT, SubMenuLogo TEXT, Price TEXT, MenuDetail TEXT, Type INTEGER, TypeLogo TEXT, IngLogo TEXT, TasteLogo TEXT, TasteDescription TEXT, LargeP TEXT);
CREATE TABLE testdata (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, address TEXT);

INSERT INTO RestaurantWifi VALUES (1, 'EAT_Spice_Garden', 'Spice Garden', '/spice_garden.png', 'open');
INSERT INTO RestaurantWifi VALUES (2, 'EAT_Blue_Bay', 'Blue Bay', '/blue_bay.png', 'open');
INSERT INTO RestaurantWifi VALUES (3, 'EAT_Corner_Cafe', 'Corner Cafe', '/corner_cafe.png', 'closed');

INSERT INTO RestaurantMainMenu VALUES (1, 1, 'Starters', 'Small plates from the tandoor', '/starters.png', '10% off');
INSERT INTO RestaurantMainMenu VALUES (2, 1, 'Desserts', 'Sweets of the day', '/desserts.png', '');
INSERT INTO RestaurantMainMenu VALUES (3, 2, 'Seafood', 'Fresh from the bay', '/seafood.png', '');

INSERT INTO RestaurantSubMenu VALUES (1, 1, 'Paneer Tikka', '/paneer_tikka.png', '180', 'Cottage cheese grilled in the tandoor', 1, '/veg.png', '/paneer_tikka.png', '3', 'Hot and smoky', '320');
INSERT INTO RestaurantSubMenu VALUES (2, 1, 'Egg Pakora', '/egg_pakora.png', '120', '', 2, '/egg.png', '/egg_pakora.png', '2', '', '200');
INSERT INTO RestaurantSubMenu VALUES (3, 3, 'Grilled Fish', '/grilled_fish.png', '350', 'Catch of the day', 3, '/fish.png', '/grilled_fish.png', '4', 'Lemon and pepper', '600');

INSERT INTO testdata (name, address) VALUES ('Masala Dosa', 'dosa.png');
INSERT INTO testdata (name, address) VALUES ('Idli', 'idli.png');

-- Sample tour database (toursql.sqlite) for the guide app, opened read-only: build with `sqlite3 toursql.sqlite < toursql.sql`.
-- Schema = the tables and views the Java queries read (docs: /work/shared/gaps/A4.md 4.2); all data is made-up sample content.
-- Node texts carry no language, so each tour and POI exists once per language (pid suffix -fr = fr_FR, -en = en_GB; DUBLIN_CORE).
BEGIN;

-- ---------------------------------------------------------------- tables
CREATE TABLE NODE (
  pid TEXT PRIMARY KEY,
  type TEXT,               -- 'WzNode' (POI, person) | 'WzNodeScenario' (tour)
  dc_title TEXT, dc_subject TEXT, dc_description TEXT,
  rte_title TEXT, rte_subject TEXT, rte_desc TEXT,   -- used instead of dc_* when not NULL/''
  dc_type TEXT, dc_format TEXT, dc_date TEXT,        -- tours need dc_format (split on '/')
  tags TEXT,               -- comma list, no spaces
  aspects TEXT             -- comma list of PERSON, ARTWORK, TEXT
);
CREATE TABLE RELATION (pid_src TEXT, relation_name TEXT, pid_dest TEXT);
CREATE TABLE BEACON (pid TEXT, identifier TEXT, distance REAL);  -- identifier = major+minor digits
CREATE TABLE IN_APP (pid TEXT, google TEXT);                     -- Play product id
CREATE TABLE DUBLIN_CORE (pid TEXT, language TEXT);              -- NULL = every language
CREATE TABLE IDENTIFIER (pid TEXT, identifier TEXT);             -- keyboard codes and QR codes
CREATE TABLE ARTWORK (pid TEXT, title TEXT, type TEXT, date_creation TEXT, domain TEXT, subdomain TEXT,
  dimensions TEXT, inventory_reference TEXT, acquisition TEXT, bibliography TEXT, graphic_description TEXT,
  historic_description TEXT, society_description TEXT, usage_description TEXT);
CREATE TABLE PERSON (pid TEXT, familyname TEXT, givenname TEXT, nationality TEXT, gender TEXT, function TEXT,
  dateOfBirth TEXT, placeOfBirth TEXT, dateOfDeath TEXT, placeOfDeath TEXT, biography TEXT);
CREATE TABLE "TEXT" (pid TEXT, genre TEXT, date TEXT, title TEXT, collection TEXT, description TEXT,
  theme TEXT, pitch TEXT, isbn TEXT, website TEXT);
CREATE TABLE TIME_INFORMATIONS (pid TEXT, duration_text TEXT, duration_unit TEXT);
-- map = 'gmap' (online map) or the pid of a map asset in ASSET_FILE
CREATE TABLE GEODATA (pid TEXT, map TEXT, isMain INTEGER, latitude REAL, longitude REAL, radius REAL);
-- one row per file version of an asset; path is relative to the asset folder / base URL
CREATE TABLE ASSET_FILE (pid TEXT, usage TEXT, title TEXT, subject TEXT, description TEXT,
  transformation TEXT, mimeType TEXT, md5 TEXT, path TEXT, size INTEGER, uri TEXT, metadata TEXT);
CREATE TABLE NODE_ASSET (node_pid TEXT, asset_pid TEXT, language TEXT);  -- NULL language = every language

-- ---------------------------------------------------------------- views
CREATE VIEW VIEW_TOUR_ID AS
  SELECT n.pid AS node_pid, d.language AS language
  FROM NODE n LEFT JOIN DUBLIN_CORE d ON d.pid = n.pid WHERE n.type = 'WzNodeScenario';
-- hasParent = 1 when the POI is also part of another POI
CREATE VIEW VIEW_TOUR_POI AS
  SELECT r.pid_dest AS tour_pid, r.pid_src AS pid,
    EXISTS (SELECT 1 FROM RELATION x JOIN NODE xn ON xn.pid = x.pid_dest
            WHERE x.pid_src = r.pid_src AND x.relation_name = 'isPartOf' AND xn.type = 'WzNode') AS hasParent,
    d.language AS language
  FROM RELATION r JOIN NODE t ON t.pid = r.pid_dest AND t.type = 'WzNodeScenario'
  LEFT JOIN DUBLIN_CORE d ON d.pid = r.pid_src
  WHERE r.relation_name = 'isPartOf';
CREATE VIEW VIEW_POI AS
  SELECT n.pid AS pid,
    EXISTS (SELECT 1 FROM RELATION x JOIN NODE xn ON xn.pid = x.pid_dest
            WHERE x.pid_src = n.pid AND x.relation_name = 'isPartOf' AND xn.type = 'WzNode') AS hasParent,
    CASE WHEN n.rte_title IS NULL OR n.rte_title = '' THEN n.dc_title ELSE n.rte_title END AS title,
    CASE WHEN n.rte_subject IS NULL OR n.rte_subject = '' THEN n.dc_subject ELSE n.rte_subject END AS subject,
    CASE WHEN n.rte_desc IS NULL OR n.rte_desc = '' THEN n.dc_description ELSE n.rte_desc END AS description,
    n.tags AS tags, n.aspects AS aspects
  FROM NODE n WHERE n.type = 'WzNode';
-- each relation seen from both ends; is_subject = 1 when node_pid is the relation's pid_src;
-- language, type and aspects are those of node_pid
CREATE VIEW VIEW_RELATIONS AS
  SELECT r.pid_src AS parent_pid, d.language AS language, r.relation_name AS name,
         r.pid_dest AS node_pid, 0 AS is_subject, n.type AS type, n.aspects AS aspects
  FROM RELATION r LEFT JOIN NODE n ON n.pid = r.pid_dest LEFT JOIN DUBLIN_CORE d ON d.pid = r.pid_dest
  UNION ALL
  SELECT r.pid_dest, d.language, r.relation_name, r.pid_src, 1, n.type, n.aspects
  FROM RELATION r LEFT JOIN NODE n ON n.pid = r.pid_src LEFT JOIN DUBLIN_CORE d ON d.pid = r.pid_src;
-- the two geodata views must keep identical columns (queried as SELECT * ... UNION SELECT * ...)
CREATE VIEW VIEW_GEODATA AS
  SELECT pid, map, isMain, latitude, longitude, radius FROM GEODATA;
CREATE VIEW VIEW_TRANSFORMED_GEODATA AS
  SELECT pid, map, isMain, latitude, longitude, radius FROM GEODATA WHERE 0;  -- none in the sample
CREATE VIEW VIEW_TRANSFORMED_ASSET AS
  SELECT pid, usage, title, subject, description, transformation, mimeType, md5, path, size, uri, metadata
  FROM ASSET_FILE;
CREATE VIEW VIEW_RELATED_TRANSFORMED_ASSET AS
  SELECT l.node_pid AS related_pid, l.language AS language, a.*
  FROM NODE_ASSET l JOIN VIEW_TRANSFORMED_ASSET a ON a.pid = l.asset_pid;

-- ---------------------------------------------------------------- nodes
-- columns: pid, type, dc_title, dc_subject, dc_description, rte_title, rte_subject, rte_desc, dc_type, dc_format, dc_date, tags, aspects
INSERT INTO NODE VALUES
('tour-1-fr','WzNodeScenario','Balade d''exemple au parc','Parcours gratuit','Une courte balade d''exemple autour du parc, en trois étapes.',NULL,NULL,NULL,'tour','tour/walk','2024','outdoor,family',NULL),
('tour-1-en','WzNodeScenario','Sample park walk','Free tour','A short sample walk around the park, in three stops.',NULL,NULL,NULL,'tour','tour/walk','2024','outdoor,family',NULL),
('tour-2-fr','WzNodeScenario','Parcours d''exemple en vieille ville','Parcours payant','Un parcours d''exemple dans la vieille ville, en trois étapes.',NULL,NULL,NULL,'tour','tour/walk','2024','history',NULL),
('tour-2-en','WzNodeScenario','Sample old town trail','Paid tour','A sample trail through the old town, in three stops.',NULL,NULL,NULL,'tour','tour/walk','2024','history',NULL),
('poi-1-1-fr','WzNode','La fontaine d''exemple','Point d''eau','Une fontaine d''exemple au centre du parc.',NULL,NULL,NULL,'place','poi/place','2024','water,outdoor',NULL),
('poi-1-1-en','WzNode','The sample fountain','Water feature','A sample fountain in the middle of the park.',NULL,NULL,NULL,'place','poi/place','2024','water,outdoor',NULL),
('poi-1-2-fr','WzNode','La statue d''exemple','Sculpture','Une statue d''exemple près de l''allée principale.','',NULL,NULL,'place','poi/place','2024','art,outdoor','ARTWORK'),
('poi-1-2-en','WzNode','The sample statue','Sculpture','A sample statue by the main path.','',NULL,NULL,'place','poi/place','2024','art,outdoor','ARTWORK'),
('poi-1-3-fr','WzNode','Le kiosque d''exemple','Kiosque à musique','Un kiosque à musique d''exemple.',NULL,NULL,NULL,'place','poi/place','2024','music,outdoor',NULL),
('poi-1-3-en','WzNode','The sample bandstand','Bandstand','A sample bandstand.',NULL,NULL,NULL,'place','poi/place','2024','music,outdoor',NULL),
('poi-2-1-fr','WzNode','La porte d''exemple','Entrée de la vieille ville','Une porte d''exemple, entrée de la vieille ville.',NULL,NULL,NULL,'place','poi/place','2024','history',NULL),
('poi-2-1-en','WzNode','The sample gate','Old town entrance','A sample gate at the entrance of the old town.',NULL,NULL,NULL,'place','poi/place','2024','history',NULL),
('poi-2-2-fr','WzNode','La fresque d''exemple','Peinture murale','Une fresque d''exemple et son texte.',NULL,NULL,NULL,'place','poi/place','2024','art,history','TEXT'),
('poi-2-2-en','WzNode','The sample mural','Wall painting','A sample mural and its text.',NULL,NULL,NULL,'place','poi/place','2024','art,history','TEXT'),
('poi-2-3-fr','WzNode','La tour d''exemple','Point de vue','Une tour d''exemple avec vue sur la ville.',NULL,NULL,NULL,'place','poi/place','2024','history,view',NULL),
('poi-2-3-en','WzNode','The sample tower','Viewpoint','A sample tower with a view over the town.',NULL,NULL,NULL,'place','poi/place','2024','history,view',NULL),
('person-1','WzNode','Jeanne Exemple','1901 - 1980','A made-up artist used as sample data.',NULL,NULL,NULL,'person','person/artist','1901','art','PERSON');

INSERT INTO DUBLIN_CORE VALUES
('tour-1-fr','fr_FR'),('tour-1-en','en_GB'),('tour-2-fr','fr_FR'),('tour-2-en','en_GB'),
('poi-1-1-fr','fr_FR'),('poi-1-1-en','en_GB'),('poi-1-2-fr','fr_FR'),('poi-1-2-en','en_GB'),
('poi-1-3-fr','fr_FR'),('poi-1-3-en','en_GB'),('poi-2-1-fr','fr_FR'),('poi-2-1-en','en_GB'),
('poi-2-2-fr','fr_FR'),('poi-2-2-en','en_GB'),('poi-2-3-fr','fr_FR'),('poi-2-3-en','en_GB'),
('person-1',NULL);

-- ---------------------------------------------------------------- relations
INSERT INTO RELATION VALUES
('poi-1-1-fr','isPartOf','tour-1-fr'),('poi-1-2-fr','isPartOf','tour-1-fr'),('poi-1-3-fr','isPartOf','tour-1-fr'),
('poi-1-1-en','isPartOf','tour-1-en'),('poi-1-2-en','isPartOf','tour-1-en'),('poi-1-3-en','isPartOf','tour-1-en'),
('poi-2-1-fr','isPartOf','tour-2-fr'),('poi-2-2-fr','isPartOf','tour-2-fr'),('poi-2-3-fr','isPartOf','tour-2-fr'),
('poi-2-1-en','isPartOf','tour-2-en'),('poi-2-2-en','isPartOf','tour-2-en'),('poi-2-3-en','isPartOf','tour-2-en'),
('tour-1-fr','hasNode','poi-1-1-fr'),('tour-1-fr','hasNode','poi-1-2-fr'),('tour-1-fr','hasNode','poi-1-3-fr'),
('tour-1-en','hasNode','poi-1-1-en'),('tour-1-en','hasNode','poi-1-2-en'),('tour-1-en','hasNode','poi-1-3-en'),
('tour-2-fr','hasNode','poi-2-1-fr'),('tour-2-fr','hasNode','poi-2-2-fr'),('tour-2-fr','hasNode','poi-2-3-fr'),
('tour-2-en','hasNode','poi-2-1-en'),('tour-2-en','hasNode','poi-2-2-en'),('tour-2-en','hasNode','poi-2-3-en'),
('poi-1-1-fr','hasRelatedContent','poi-1-2-fr'),('poi-1-1-en','hasRelatedContent','poi-1-2-en'),
('poi-2-1-fr','hasRelatedContent','poi-2-2-fr'),('poi-2-1-en','hasRelatedContent','poi-2-2-en'),
('poi-1-2-fr','authoredBy','person-1'),('poi-1-2-en','authoredBy','person-1'),
('poi-2-2-fr','authoredBy','person-1'),('poi-2-2-en','authoredBy','person-1');

-- ---------------------------------------------------------------- tours: purchase, duration
INSERT INTO IN_APP VALUES
('tour-1-fr',NULL),('tour-1-en',NULL),                        -- free
('tour-2-fr','sample.tour.oldtown'),('tour-2-en','sample.tour.oldtown');
INSERT INTO TIME_INFORMATIONS VALUES
('tour-1-fr','45','min'),('tour-1-en','45','min'),('tour-2-fr','90','min'),('tour-2-en','90','min');

-- ---------------------------------------------------------------- POI geodata, beacons, codes
INSERT INTO GEODATA VALUES
('poi-1-1-fr','map-1',1,45.75790,4.83200,25),('poi-1-1-en','map-1',1,45.75790,4.83200,25),
('poi-1-2-fr','map-1',1,45.75740,4.83120,20),('poi-1-2-en','map-1',1,45.75740,4.83120,20),
('poi-1-3-fr','map-2',1,45.75700,4.83290,20),('poi-1-3-en','map-2',1,45.75700,4.83290,20),
('poi-2-1-fr','gmap',1,45.76250,4.82780,30),('poi-2-1-en','gmap',1,45.76250,4.82780,30),
('poi-2-2-fr','gmap',1,45.76310,4.82700,20),('poi-2-2-en','gmap',1,45.76310,4.82700,20),
('poi-2-3-fr','gmap',1,45.76380,4.82610,30),('poi-2-3-en','gmap',1,45.76380,4.82610,30);
-- beacon identifier = major (100) followed by minor, as DefaultBeaconService builds it
INSERT INTO BEACON VALUES
('poi-1-1-fr','10011',3.0),('poi-1-1-en','10011',3.0),('poi-1-2-fr','10012',2.5),('poi-1-2-en','10012',2.5),
('poi-1-3-fr','10013',3.0),('poi-1-3-en','10013',3.0),('poi-2-1-fr','10021',4.0),('poi-2-1-en','10021',4.0),
('poi-2-2-fr','10022',2.5),('poi-2-2-en','10022',2.5),('poi-2-3-fr','10023',4.0),('poi-2-3-en','10023',4.0);
INSERT INTO IDENTIFIER VALUES
('poi-1-1-fr','101'),('poi-1-1-en','101'),('poi-1-1-fr','QR-101'),('poi-1-1-en','QR-101'),
('poi-1-2-fr','102'),('poi-1-2-en','102'),('poi-1-2-fr','QR-102'),('poi-1-2-en','QR-102'),
('poi-1-3-fr','103'),('poi-1-3-en','103'),('poi-1-3-fr','QR-103'),('poi-1-3-en','QR-103'),
('poi-2-1-fr','201'),('poi-2-1-en','201'),('poi-2-1-fr','QR-201'),('poi-2-1-en','QR-201'),
('poi-2-2-fr','202'),('poi-2-2-en','202'),('poi-2-2-fr','QR-202'),('poi-2-2-en','QR-202'),
('poi-2-3-fr','203'),('poi-2-3-en','203'),('poi-2-3-fr','QR-203'),('poi-2-3-en','QR-203');

-- ---------------------------------------------------------------- aspect details
INSERT INTO ARTWORK VALUES
('poi-1-2-fr','La statue d''exemple','Sculpture','1950','Arts','Sculpture','200 x 80 x 80 cm','SAMPLE-0001','Commande de la ville',NULL,'Bronze patiné.','Installée en 1950.',NULL,NULL),
('poi-1-2-en','The sample statue','Sculpture','1950','Arts','Sculpture','200 x 80 x 80 cm','SAMPLE-0001','Commissioned by the town',NULL,'Patinated bronze.','Set up in 1950.',NULL,NULL);
INSERT INTO PERSON VALUES
('person-1','Exemple','Jeanne','French','F','Sculptor','1901','Sampleville','1980','Sampleville','A made-up artist used as sample data.');
INSERT INTO "TEXT" VALUES
('poi-2-2-fr','Poème','1920','Le texte de la fresque','Textes d''exemple','Un court texte d''exemple peint sur le mur.','Ville','Un poème sur la ville.',NULL,NULL),
('poi-2-2-en','Poem','1920','The mural text','Sample texts','A short sample text painted on the wall.','Town','A poem about the town.',NULL,NULL);

-- ---------------------------------------------------------------- assets
-- md5 and size are those of the files the server stand-in serves; uri stays NULL (local files)
-- columns: pid, usage, title, subject, description, transformation, mimeType, md5, path, size, uri, metadata
INSERT INTO ASSET_FILE VALUES
('img-tour-1','image/jpeg','Park','Sample image',NULL,'original','image/jpeg','388205500eed3680a6385de2e53ff68b','images/tour-1.jpg',224,NULL,NULL),
('img-tour-2','image/jpeg','Old town','Sample image',NULL,'original','image/jpeg','7bbd26a79028cf452d11188727d19efb','images/tour-2.jpg',224,NULL,NULL),
('img-poi-1-1','image/jpeg','Fountain','Sample image',NULL,'original','image/jpeg','9a7ecaa745f33cf44eec29796ccf0ca1','images/poi-1-1.jpg',224,NULL,NULL),
('img-poi-1-2','image/jpeg','Statue','Sample image',NULL,'original','image/jpeg','b04b4f81d77af75ef1e4ca5edd1e1c49','images/poi-1-2.jpg',220,NULL,NULL),
('img-poi-1-3','image/jpeg','Bandstand','Sample image',NULL,'original','image/jpeg','1fc15a873ff7d71760a348872876ad81','images/poi-1-3.jpg',224,NULL,NULL),
('img-poi-2-1','image/jpeg','Gate','Sample image',NULL,'original','image/jpeg','e3ee5b794df2466a6e7832d828d569b6','images/poi-2-1.jpg',224,NULL,NULL),
('img-poi-2-2','image/jpeg','Mural','Sample image',NULL,'original','image/jpeg','abcb3e839933415cc4ef8d98fe345d25','images/poi-2-2.jpg',224,NULL,NULL),
('img-poi-2-3','image/jpeg','Tower','Sample image',NULL,'original','image/jpeg','ee36abfd45537cae80eba619466ec109','images/poi-2-3.jpg',224,NULL,NULL),
('img-person-1','image/jpeg','Jeanne Exemple','Sample portrait',NULL,'original','image/jpeg','d6e6df4d381f5e49efbbe1fc1b855244','images/person-1.jpg',224,NULL,NULL),
('aud-poi-1-1-fr','audio/mpeg','Fontaine','Audio FR',NULL,'original','audio/mpeg','ce3416c0f2c23d30df89609e6763130d','audio/poi-1-1-fr.mp3',20133,NULL,NULL),
('aud-poi-1-1-en','audio/mpeg','Fountain','Audio EN',NULL,'original','audio/mpeg','db5f9580947de8ba18d1751cc61fdbd4','audio/poi-1-1-en.mp3',20133,NULL,NULL),
('aud-poi-1-2-fr','audio/mpeg','Statue','Audio FR',NULL,'original','audio/mpeg','93ddda77827d7512eb8f9723eabcba3a','audio/poi-1-2-fr.mp3',20133,NULL,NULL),
('aud-poi-1-2-en','audio/mpeg','Statue','Audio EN',NULL,'original','audio/mpeg','05bfcbc93bf3f70f4f23c2a969f1b2f6','audio/poi-1-2-en.mp3',20133,NULL,NULL),
('aud-poi-1-3-fr','audio/mpeg','Kiosque','Audio FR',NULL,'original','audio/mpeg','d9a2fd057a90d845d6cfd84d580065fa','audio/poi-1-3-fr.mp3',20133,NULL,NULL),
('aud-poi-1-3-en','audio/mpeg','Bandstand','Audio EN',NULL,'original','audio/mpeg','bc11be75b772e753b3ed82ed42f64b09','audio/poi-1-3-en.mp3',20133,NULL,NULL),
('aud-poi-2-1-fr','audio/mpeg','Porte','Audio FR',NULL,'original','audio/mpeg','595e56ac40a93f6db46dca08a2c5471b','audio/poi-2-1-fr.mp3',20133,NULL,NULL),
('aud-poi-2-1-en','audio/mpeg','Gate','Audio EN',NULL,'original','audio/mpeg','07824157665c55560a4412863edfc9d6','audio/poi-2-1-en.mp3',20133,NULL,NULL),
('aud-poi-2-2-fr','audio/mpeg','Fresque','Audio FR',NULL,'original','audio/mpeg','246f5390aa594401d33b6d548f2f83f8','audio/poi-2-2-fr.mp3',20133,NULL,NULL),
('aud-poi-2-2-en','audio/mpeg','Mural','Audio EN',NULL,'original','audio/mpeg','4da76a4c4bc30428cc19e12af203275a','audio/poi-2-2-en.mp3',20133,NULL,NULL),
('aud-poi-2-3-fr','audio/mpeg','Tour','Audio FR',NULL,'original','audio/mpeg','2f9c3729e7a1d84963a965a1d023e1fa','audio/poi-2-3-fr.mp3',20133,NULL,NULL),
('aud-poi-2-3-en','audio/mpeg','Tower','Audio EN',NULL,'original','audio/mpeg','b45b1dca1a798446e7c9ef1bddc5f054','audio/poi-2-3-en.mp3',20133,NULL,NULL),
('vid-poi-1-2','video/mp4','Statue','Sample video',NULL,'original','video/mp4','db5e9eb2d452d73d0c35e1068f4b5456','video/poi-1-2.mp4',1768,NULL,NULL),
('map-1','map/mbtiles','Sample park map','Offline map',NULL,'original','application/vnd.mbtiles','7a77dbb6bb3368bb660abc51d49746e5','maps/map-1.mbtiles',94208,NULL,NULL),
('map-2','map/mbtiles','Bandstand detail map','Offline map',NULL,'original','application/vnd.mbtiles','c645dfcd2be2f0bc82f692a1883b056d','maps/map-2.mbtiles',32768,NULL,NULL),
('kml-1','mapinfos/kml','Route','Tour route overlay',NULL,'original','application/vnd.google-earth.kml+xml','b2072e52ab1427d803b442c9ef1d2b5d','maps/park-route.kml',1152,NULL,NULL);

INSERT INTO NODE_ASSET VALUES
('tour-1-fr','img-tour-1',NULL),('tour-1-en','img-tour-1',NULL),('tour-2-fr','img-tour-2',NULL),('tour-2-en','img-tour-2',NULL),
('poi-1-1-fr','img-poi-1-1',NULL),('poi-1-1-en','img-poi-1-1',NULL),('poi-1-2-fr','img-poi-1-2',NULL),('poi-1-2-en','img-poi-1-2',NULL),
('poi-1-3-fr','img-poi-1-3',NULL),('poi-1-3-en','img-poi-1-3',NULL),('poi-2-1-fr','img-poi-2-1',NULL),('poi-2-1-en','img-poi-2-1',NULL),
('poi-2-2-fr','img-poi-2-2',NULL),('poi-2-2-en','img-poi-2-2',NULL),('poi-2-3-fr','img-poi-2-3',NULL),('poi-2-3-en','img-poi-2-3',NULL),
('poi-1-2-fr','vid-poi-1-2',NULL),('poi-1-2-en','vid-poi-1-2',NULL),
('person-1','img-person-1',NULL),
('tour-1-fr','kml-1',NULL),('tour-1-en','kml-1',NULL),
('poi-1-1-fr','aud-poi-1-1-fr','fr_FR'),('poi-1-1-en','aud-poi-1-1-en','en_GB'),
('poi-1-2-fr','aud-poi-1-2-fr','fr_FR'),('poi-1-2-en','aud-poi-1-2-en','en_GB'),
('poi-1-3-fr','aud-poi-1-3-fr','fr_FR'),('poi-1-3-en','aud-poi-1-3-en','en_GB'),
('poi-2-1-fr','aud-poi-2-1-fr','fr_FR'),('poi-2-1-en','aud-poi-2-1-en','en_GB'),
('poi-2-2-fr','aud-poi-2-2-fr','fr_FR'),('poi-2-2-en','aud-poi-2-2-en','en_GB'),
('poi-2-3-fr','aud-poi-2-3-fr','fr_FR'),('poi-2-3-en','aud-poi-2-3-en','en_GB');

COMMIT;

-- an HTML content (zipped pages with an index.html) that the browser screen unpacks and shows
INSERT INTO ASSET_FILE VALUES
('html-sample','application/zip','Contenu d''exemple','Sample HTML content',NULL,'original','application/zip','be0b5b2409fad038f6f4b91be9c67788','pages/sample.zip',644,NULL,NULL);
